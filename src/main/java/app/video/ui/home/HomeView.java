package app.video.ui.home;

import app.video.ui.LoadingContainerView;

/**
 * The screen of a full-screen video list: it gives the container that the list view goes into,
 * the loading view, and the fragment manager that the mobile-data prompt is shown with.
 */
public interface HomeView extends LoadingContainerView {
}
