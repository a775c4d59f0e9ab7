package contract;

/**
 * The MVP contract: the model and view types that newbeas.BaseActivity, BaseFragment and
 * BasePersenter are generic in.
 */
public interface IContract {
    interface Model {
    }

    interface View {
    }
}
