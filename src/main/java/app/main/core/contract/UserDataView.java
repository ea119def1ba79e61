package app.main.core.contract;

import org.lorsanex.footstone.mvp.IView;

/**
 * The profile screen: it needs no calls beyond IView's.
 */
public interface UserDataView extends IView {
}
