/*
 * Custom title bar that inflates my_title_bar into itself, keeps references to its parts, and
 * applies the MyTitleBar attributes once in the constructor. The setters afterwards change the
 * same views directly, so code can override anything set in XML. The back layout gets a default
 * click that finishes the hosting Activity, found by unwrapping the Context. setOnClickBackLayout
 * replaces that default.
 */
package com.elvelio.titlebarlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 标题栏 (layout my_title_bar): a back button (by default it finishes the activity), a second back
 * button, the title, two right icons and a right text, set up from the MyTitleBar attributes.
 */
public class TitleBar extends FrameLayout {
    private View mBackground;
    private View mBackLayout;
    private View mBackLayout2;
    private ImageView mBackImg;
    private ImageView mBackImg2;
    private TextView mTitle;
    private ImageView mRightIcon;
    private ImageView mRightIcon2;
    private TextView mRightTitle;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the layout's views inside this FrameLayout, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.my_title_bar, this, true);
        mBackground = findViewById(R.id.background);
        mBackLayout = findViewById(R.id.back_layout);
        mBackLayout2 = findViewById(R.id.back_layout2);
        mBackImg = findViewById(R.id.back_img);
        mBackImg2 = findViewById(R.id.back_img2);
        mTitle = findViewById(R.id.title);
        mRightIcon = findViewById(R.id.right_icon);
        mRightIcon2 = findViewById(R.id.right_icon2);
        mRightTitle = findViewById(R.id.right_title);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTitleBar);
        if (a.hasValue(R.styleable.MyTitleBar_backgroundColor)) {
            mBackground.setBackgroundColor(a.getColor(R.styleable.MyTitleBar_backgroundColor, 0));
        }
        if (a.hasValue(R.styleable.MyTitleBar_back_img_resource)) {
            mBackImg.setImageResource(a.getResourceId(R.styleable.MyTitleBar_back_img_resource, 0));
        }
        // The first back button shows unless back_img_visible is false.
        mBackLayout.setVisibility(a.getBoolean(R.styleable.MyTitleBar_back_img_visible, true) ? VISIBLE : GONE);
        if (a.hasValue(R.styleable.MyTitleBar_back_img_resource2)) {
            mBackImg2.setImageResource(a.getResourceId(R.styleable.MyTitleBar_back_img_resource2, 0));
        }
        // The second back button stays hidden unless back_img_visible2 is true.
        mBackLayout2.setVisibility(a.getBoolean(R.styleable.MyTitleBar_back_img_visible2, false) ? VISIBLE : GONE);
        // A missing title_main gives null, which TextView shows as empty text.
        mTitle.setText(a.getString(R.styleable.MyTitleBar_title_main));
        if (a.hasValue(R.styleable.MyTitleBar_title_main_color)) {
            mTitle.setTextColor(a.getColor(R.styleable.MyTitleBar_title_main_color, 0));
        }
        // Going through setRightIcon also makes the icon visible. Without the attribute, the icon
        // keeps the layout's visibility.
        if (a.hasValue(R.styleable.MyTitleBar_right_icon)) {
            setRightIcon(a.getResourceId(R.styleable.MyTitleBar_right_icon, 0));
        }
        if (a.hasValue(R.styleable.MyTitleBar_right_icon2)) {
            setRightIcon2(a.getResourceId(R.styleable.MyTitleBar_right_icon2, 0));
        }
        String rightTitle = a.getString(R.styleable.MyTitleBar_title_right);
        // The right text is made visible only when text is given. A colour alone does not show it.
        if (rightTitle != null) {
            mRightTitle.setText(rightTitle);
            mRightTitle.setVisibility(VISIBLE);
        }
        if (a.hasValue(R.styleable.MyTitleBar_titleRightColor)) {
            mRightTitle.setTextColor(a.getColor(R.styleable.MyTitleBar_titleRightColor, 0));
        }
        // Recycling hands the array back, so no attribute can be read after this line.
        a.recycle();

        mBackLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Activity is looked up at click time. A TitleBar inflated with a wrapped
                // Context, such as a ContextThemeWrapper, still finds it. If none is found, the
                // click does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        // Walks the chain of base contexts. An Activity is itself a ContextWrapper, so it is
        // caught on the way. An application context unwraps to a base that is not a wrapper, which
        // ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleColor(int colorResId) {
        // Takes a colour resource id, not a colour value. A resolved colour int would be looked up
        // as an id and throw Resources.NotFoundException.
        mTitle.setTextColor(getResources().getColor(colorResId));
    }

    /**
     * Also takes a resource id, a drawable or colour, and sets it on the background view.
     */
    public void setToolbarBackground(int resId) {
        mBackground.setBackgroundResource(resId);
    }

    public void setBackImage(int resId) {
        mBackImg.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
        // Setting an image also makes the icon visible, so one call is enough to reveal it.
        mRightIcon.setVisibility(VISIBLE);
    }

    public void setRightIcon2(int resId) {
        mRightIcon2.setImageResource(resId);
        mRightIcon2.setVisibility(VISIBLE);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, for example to hide the icon after setRightIcon
     * showed it.
     */
    public void setRightIconVisibility(int visibility) {
        mRightIcon.setVisibility(visibility);
    }

    public void setRightIconClick(OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
    }

    public void setRightIcon2Click(OnClickListener listener) {
        mRightIcon2.setOnClickListener(listener);
    }

    public void setRightTitleClick(OnClickListener listener) {
        mRightTitle.setOnClickListener(listener);
    }

    public void setOnClickBackLayout(OnClickListener listener) {
        // Replaces the default finish-on-click listener; it does not add to it.
        mBackLayout.setOnClickListener(listener);
    }

    public void setOnClickBackLayout2(OnClickListener listener) {
        // The second back button has no default listener and does nothing until one is set here.
        mBackLayout2.setOnClickListener(listener);
    }
}
