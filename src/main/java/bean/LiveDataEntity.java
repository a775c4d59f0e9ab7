package bean;

/**
 * Message posted on the LiveDataBus: id names the target, type the action and model its data.
 */
public class LiveDataEntity {

    private String id;
    private int type;
    private Object model;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }
}
