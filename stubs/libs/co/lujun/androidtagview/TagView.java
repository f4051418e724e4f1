// Stand-in for AndroidTagView (co.lujun:androidtagview, not served by Maven Central here). It is not that
// library: a small flow layout of tags written from the app's callers.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/** One tag: its text in a rounded box with a fill and a border. */
public class TagView extends AppCompatTextView {

    /** Hears taps on the tags of a TagContainerLayout; position counts from 0 in the order added. */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    private final GradientDrawable mBox = new GradientDrawable();

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int h = dp(10);
        int v = dp(5);
        setPadding(h, v, h, v);
        mBox.setCornerRadius(dp(15));
        setBackground(mBox);
    }

    public String getTagText() {
        return getText().toString();
    }

    public void setTagBackgroundColor(int color) {
        mBox.setColor(color);
        setBackground(mBox);
    }

    public void setTagBorderColor(int color) {
        mBox.setStroke(dp(1), color);
        setBackground(mBox);
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }

    /**
     * Tapping or long-pressing a tag reaches the listener, but onTagCrossClick is never called
     * from here because this tag draws no cross; AndroidTagView calls it when a tag's cross icon
     * is tapped.
     */
    void listen(final int position, final OnTagClickListener listener) {
        if (listener == null) {
            setOnClickListener(null);
            setOnLongClickListener(null);
            return;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTagClick(position, getTagText());
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onTagLongClick(position, getTagText());
                return true;
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
