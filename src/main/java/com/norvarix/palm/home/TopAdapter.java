/*
 * Feeds an advert switcher with TopContent items: it reports the item count, hands out items,
 * inflates the top_advs_item layout and binds two notice lines per item. Each line shows its
 * item's text and, when clicked, opens the show detail activity by class name, passing that line's
 * show id under the "showId" extra.
 */
package com.norvarix.palm.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvarix.palm.R;
import com.norvarix.palm.home.model.TopContent;
import com.elvelio.commonlibrary.util.RouterActivityHelper;
import com.yunzhou.advertswitcher.IAdvertAdapter;

import java.util.List;

public class TopAdapter implements IAdvertAdapter<TopContent> {
    private Context mContext;
    private List<TopContent> mDatas;
    public TopAdapter(Context context, List<TopContent> data) {
        this.mContext = context;
        this.mDatas = data;

    }

    @Override
    public int getCount() {
        // A null list reports zero items.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public TopContent getItem(int position) {
        // A position at or past the end yields a fresh empty TopContent instead of an exception.
        if (mDatas != null && mDatas.size() > position) {
            return mDatas.get(position);
        }
        return new TopContent();
    }

    @Override
    public View makeView() {
        // Inflating with a null parent means layout attributes on the item's root are not applied
        // against any container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.top_advs_item, null);
        return view;
    }

    @Override
    public void bindView(View view, final TopContent data) {
        // A null item or a first show id of 0 leaves the view's text and listeners untouched.
        if (data != null && data.getShow1() != 0) {
            TextView textView1 = view.findViewById(R.id.notice1);
            TextView textView2 = view.findViewById(R.id.notice2);
            textView1.setText(data.getContent1());
            textView2.setText(data.getContent2());
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterActivityHelper.newBuilder()
                            .putExtra("showId", data.getShow1())
                            .startActivity(mContext, "com.norvarix.palm.discover.module.DiscoverShowDetailActivity");
                }
            });

            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second line's text is always set, but its click only navigates when its
                    // own show id is non-zero.
                    if (data.getShow2() != 0) {
                        RouterActivityHelper.newBuilder()
                                .putExtra("showId", data.getShow2())
                                .startActivity(mContext, "com.norvarix.palm.discover.module.DiscoverShowDetailActivity");
                    }
                }
            });
        }
    }
}
