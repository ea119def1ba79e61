/*
 * Handles a click in the presenter's category list. It casts the clicked item to CategoryTag and
 * posts its id as a string to RxBus together with "/video/home/category". It then asks the
 * presenter's view to exit.
 */
package app.video.ui;

import android.view.View;

import org.lorsanex.footstone.adapter.listener.OnItemClickListener;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;

import app.home.model.CategoryTag;

public class CategoryClickListener implements OnItemClickListener {
    public final VideoListPresenter fragment;

    public CategoryClickListener(VideoListPresenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        CategoryTag item = (CategoryTag) fragment.categoryAdapter.getItem(position);

        RxBus.get().post("/video/home/category", String.valueOf(item.id));

        fragment.mView.exit();
    }
}
