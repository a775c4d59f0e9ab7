/*
 * Marker view type with no callbacks beyond those of IContract.View.
 */
package mvp.view;

import contract.IContract;

public interface GroundingActivityView extends IContract.View {
}
