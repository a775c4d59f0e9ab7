/*
 * Model with no members of its own; it only inherits BaseModel.
 */
package mvp.model;

import newbeas.BaseModel;

public class GroundingActivityModel extends BaseModel {
}
