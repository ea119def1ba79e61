package org.lorsanex.footstone.mvp;

/**
 * Presenter contract typed by its view, with lifecycle and async-state callbacks.
 */
public interface IPresenter<V extends IView> {
  void initPresenter(V view);

  void onStart();

  void onDestroy();

  void onStartAsync();

  void onFinishAsync();

  void onErrorAsync(String errorInfo);
}
