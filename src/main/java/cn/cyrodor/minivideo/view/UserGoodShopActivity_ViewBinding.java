/*
 * Binds the views of UserGoodShopActivity. The constructor looks up every required view in the
 * source layout and stores most of them on the activity's fields. It attaches debounced click
 * listeners to eight image views, and each of those listeners forwards to the activity's single
 * onViewClicked(View) handler. Each clickable view is also kept on this binding so that unbind()
 * can detach its listener. unbind() may run at most once: it clears the activity fields, removes
 * the listeners and drops the kept views.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lorsanex.footstone.R;

public class UserGoodShopActivity_ViewBinding implements Unbinder  //商家的
{
    /**
     * Activity being bound. It is non-null from construction until unbind() runs; null afterwards
     * marks the binding as cleared.
     */
    public UserGoodShopActivity target;

    public UserGoodShopActivity_ViewBinding(UserGoodShopActivity target, View source)
    {
        this.target = target;
        // Butterknife's findRequiredViewAsType throws IllegalStateException, naming the quoted
        // field, if the id is absent from source or its view is not of the given class. A layout
        // change that drops or retypes any of these ids therefore fails here at bind time, not
        // later as a null.
        target.titlebarBack = Utils.findRequiredViewAsType(source, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
        Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        View view;
        // Clickable views use the two-step findRequiredView then castView. The same untyped View
        // can then be typed onto the activity, kept on the binding and given a listener. The
        // description names both the field and the method, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.shopin_imagev, "field 'shopInImagev' and method 'onViewClicked'");
        target.shopInImagev = Utils.castView(view, R.id.shopin_imagev, "field 'shopInImagev'", ImageView.class);
        shopInImageView = view;
        // Butterknife's DebouncingOnClickListener drops a click that arrives while an earlier
        // debounced click is still pending re-enable, so a fast double tap reaches onViewClicked
        // once. The listener captures the constructor's target parameter, not this.target.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // All eight image listeners call the same method, and the activity tells them
                // apart by v.getId(). Adding a clickable view here needs a matching case in that
                // method.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.contracts_imagev, "field 'contractsImagev' and method 'onViewClicked'");
        target.contractsImagev = Utils.castView(view, R.id.contracts_imagev, "field 'contractsImagev'", ImageView.class);
        contractsImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shopback_imagev, "field 'shopbackImagev' and method 'onViewClicked'");
        target.shopbackImagev = Utils.castView(view, R.id.shopback_imagev, "field 'shopbackImagev'", ImageView.class);
        shopBackImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shopabove_imagev, "field 'shopaboveImagev' and method 'onViewClicked'");
        target.shopaboveImagev = Utils.castView(view, R.id.shopabove_imagev, "field 'shopaboveImagev'", ImageView.class);
        shopAboveImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shopyingye_imagev, "field 'shopYingYeImagev' and method 'onViewClicked'");
        target.shopYingYeImagev = Utils.castView(view, R.id.shopyingye_imagev, "field 'shopYingYeImagev'", ImageView.class);
        shopYingYeImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.idback_imagev, "field 'idbackImagev' and method 'onViewClicked'");
        target.idbackImagev = Utils.castView(view, R.id.idback_imagev, "field 'idbackImagev'", ImageView.class);
        idBackImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_imagev, "field 'idImagev' and method 'onViewClicked'");
        target.idImagev = Utils.castView(view, R.id.id_imagev, "field 'idImagev'", ImageView.class);
        idImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shopbank_imagev, "field 'shopBankImagev' and method 'onViewClicked'");
        target.shopBankImagev = Utils.castView(view, R.id.shopbank_imagev, "field 'shopBankImagev'", ImageView.class);
        shopBankImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // These inputs and labels get no listeners, so they are not kept on the binding and
        // unbind() only nulls their activity fields.
        target.shopname = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'shopname'", EditText.class);
        target.shopusername = Utils.findRequiredViewAsType(source, R.id.shopusername, "field 'shopusername'", EditText.class);
        target.telenumber = Utils.findRequiredViewAsType(source, R.id.telenumber, "field 'telenumber'", EditText.class);
        target.shopaddress = Utils.findRequiredViewAsType(source, R.id.shopaddress, "field 'shopaddress'", EditText.class);
        target.renzheng = Utils.findRequiredViewAsType(source, R.id.renzheng, "field 'renzheng'", TextView.class);
        target.shoptype = Utils.findRequiredViewAsType(source, R.id.shoptype, "field 'shoptype'", TextView.class);
    }

    @Override
    public void unbind()
    {
        UserGoodShopActivity target = this.target;
        // A second unbind() fails here, before any kept view is touched. Without this check, the
        // setOnClickListener calls below would throw NullPointerException on views already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebarBack = null;
        target.contentLayout = null;
        target.shopInImagev = null;
        target.contractsImagev = null;
        target.shopbackImagev = null;
        target.shopaboveImagev = null;
        target.shopYingYeImagev = null;
        target.idbackImagev = null;
        target.idImagev = null;
        target.shopBankImagev = null;
        target.shopname = null;
        target.shopusername = null;
        target.telenumber = null;
        target.shopaddress = null;
        target.renzheng = null;
        target.shoptype = null;

        // Removing each listener drops the listener's reference to the activity from a view that
        // may outlive it. The field is then nulled so the binding lets go of the view too.
        shopInImageView.setOnClickListener(null);
        shopInImageView = null;
        contractsImageView.setOnClickListener(null);
        contractsImageView = null;
        shopBackImageView.setOnClickListener(null);
        shopBackImageView = null;
        shopAboveImageView.setOnClickListener(null);
        shopAboveImageView = null;
        shopYingYeImageView.setOnClickListener(null);
        shopYingYeImageView = null;
        idBackImageView.setOnClickListener(null);
        idBackImageView = null;
        idImageView.setOnClickListener(null);
        idImageView = null;
        shopBankImageView.setOnClickListener(null);
        shopBankImageView = null;
    }

    /**
     * Clickable views kept only so unbind() can detach their listeners. They are set in the
     * constructor and null after unbind().
     */
    public View shopInImageView;
    public View contractsImageView;
    public View shopBackImageView;
    public View shopAboveImageView;
    public View shopYingYeImageView;
    public View idBackImageView;
    public View idImageView;
    public View shopBankImageView;
}
