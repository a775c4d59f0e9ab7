/*
 * Feeds a ListView with rows that each show an item's text, its time and up to nine images laid
 * out as three rows of three. getView builds or recycles a row through ViewHolder, fills in the
 * text, then calls clear to hide every image slot and row before revealing only as many as the
 * item has, each loaded through Glide with a placeholder. Tapping a thumbnail calls imgGo, which
 * opens PagerActivity with the item's whole image list, the tapped index and the thumbnail's
 * on-screen bounds. The Context passed in must be an Activity, because imgGo casts it to one.
 */
package activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.GddLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

public class GddAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and to start PagerActivity; imgGo casts it to Activity, so any
     * other Context fails on the first tap.
     */
    private Context cxt;
    /**
     * The adapter keeps the caller's list reference, not a copy, so rows change when the caller
     * edits this list and then notifies the adapter.
     */
    private List<GddLvInfo> list;

    public GddAdapter(Context cxt, List<GddLvInfo> list) {
        this.cxt = cxt;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id stays tied to a row only while nothing is
        // inserted or removed before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        final ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate item_gdd and cache its
        // child views in a ViewHolder stored as the tag, so later binds skip every findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            v = View.inflate(cxt, R.layout.item_gdd, null);
            holder.item_gdd_title = (TextView) v
                    .findViewById(R.id.item_gdd_title);
            holder.item_gdd_time = (TextView) v.findViewById(R.id.item_gdd_time);
            holder.item_gdd_imgLin = (LinearLayout) v.findViewById(R.id.item_gdd_imgLin);
            holder.item_gdd_ul = (ImageView) v
                    .findViewById(R.id.item_gdd_ul);
            holder.item_gdd_uc = (ImageView) v
                    .findViewById(R.id.item_gdd_uc);
            holder.item_gdd_ur = (ImageView) v
                    .findViewById(R.id.item_gdd_ur);
            holder.item_gdd_cl = (ImageView) v
                    .findViewById(R.id.item_gdd_cl);
            holder.item_gdd_cc = (ImageView) v
                    .findViewById(R.id.item_gdd_cc);
            holder.item_gdd_cr = (ImageView) v
                    .findViewById(R.id.item_gdd_cr);
            holder.item_gdd_dl = (ImageView) v
                    .findViewById(R.id.item_gdd_dl);
            holder.item_gdd_dc = (ImageView) v
                    .findViewById(R.id.item_gdd_dc);
            holder.item_gdd_dr = (ImageView) v
                    .findViewById(R.id.item_gdd_dr);
            holder.item_gdd_lin1 = (LinearLayout) v.findViewById(R.id.item_gdd_lin1);
            holder.item_gdd_lin2 = (LinearLayout) v.findViewById(R.id.item_gdd_lin2);
            holder.item_gdd_lin3 = (LinearLayout) v.findViewById(R.id.item_gdd_lin3);
            v.setTag(holder);
        } else {
            // A recycled row's tag is the ViewHolder set when it was inflated, and its views still
            // show the previous item, which is why everything below is reset or rewritten.
            v = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        holder.item_gdd_title.setText(list.get(position).value);
        holder.item_gdd_time.setText(list.get(position).time);
        // With no images the whole grid container is hidden; the individual slots are left as they
        // were because the hidden container covers them.
        if (list.get(position).imgs.size() == 0) {
            holder.item_gdd_imgLin.setVisibility(View.GONE);
        } else {
            holder.item_gdd_imgLin.setVisibility(View.VISIBLE);
            // clear must run before revealing, because a recycled row may still have slots visible
            // from an earlier item with more images. Example: 5 images shows lin1 with ul, uc and
            // ur, then lin2 with cl and cc, while cr and all of lin3 stay hidden. At most nine are
            // shown; any further entries in imgs are ignored.
            clear(holder);
            if (list.get(position).imgs.size() > 0) {
                holder.item_gdd_lin1.setVisibility(View.VISIBLE);
                holder.item_gdd_ul.setVisibility(View.VISIBLE);
                // Each slot caches its image on disk and shows xyh_default until the load
                // finishes, so a recycled view never briefly shows the old item's picture.
                RequestOptions opt = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                Glide.with(cxt).load(list.get(position).imgs.get(0)).apply(opt).into(holder.item_gdd_ul);
                if (list.get(position).imgs.size() > 1) {
                    holder.item_gdd_uc.setVisibility(View.VISIBLE);
                    RequestOptions opt1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                    Glide.with(cxt).load(list.get(position).imgs.get(1)).apply(opt1).into(holder.item_gdd_uc);
                    if (list.get(position).imgs.size() > 2) {
                        holder.item_gdd_ur.setVisibility(View.VISIBLE);
                        RequestOptions opt2 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                        Glide.with(cxt).load(list.get(position).imgs.get(2)).apply(opt2).into(holder.item_gdd_ur);
                        if (list.get(position).imgs.size() > 3) {
                            // The fourth image is the first in the second row, so lin2 is revealed
                            // with it; the seventh image does the same for lin3 below.
                            holder.item_gdd_lin2.setVisibility(View.VISIBLE);
                            holder.item_gdd_cl.setVisibility(View.VISIBLE);
                            RequestOptions opt3 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                            Glide.with(cxt).load(list.get(position).imgs.get(3)).apply(opt3).into(holder.item_gdd_cl);
                            if (list.get(position).imgs.size() > 4) {
                                holder.item_gdd_cc.setVisibility(View.VISIBLE);
                                RequestOptions opt4 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                                Glide.with(cxt).load(list.get(position).imgs.get(4)).apply(opt4).into(holder.item_gdd_cc);
                                if (list.get(position).imgs.size() > 5) {
                                    holder.item_gdd_cr.setVisibility(View.VISIBLE);
                                    RequestOptions opt5 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                                    Glide.with(cxt).load(list.get(position).imgs.get(5)).apply(opt5).into(holder.item_gdd_cr);
                                    if (list.get(position).imgs.size() > 6) {
                                        holder.item_gdd_lin3.setVisibility(View.VISIBLE);
                                        holder.item_gdd_dl.setVisibility(View.VISIBLE);
                                        RequestOptions opt6 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                                        Glide.with(cxt).load(list.get(position).imgs.get(6)).apply(opt6).into(holder.item_gdd_dl);
                                        if (list.get(position).imgs.size() > 7) {
                                            holder.item_gdd_dc.setVisibility(View.VISIBLE);
                                            RequestOptions opt7 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                                            Glide.with(cxt).load(list.get(position).imgs.get(7)).apply(opt7).into(holder.item_gdd_dc);
                                            if (list.get(position).imgs.size() > 8) {
                                                holder.item_gdd_dr.setVisibility(View.VISIBLE);
                                                RequestOptions opt8 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                                                Glide.with(cxt).load(list.get(position).imgs.get(8)).apply(opt8).into(holder.item_gdd_dr);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Listeners are set again on every bind, even for hidden slots, so a recycled view always
        // reports this row's position rather than the one it was first built for. Hidden views
        // receive no taps, so only slots that show an image can reach imgGo.
        holder.item_gdd_ul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgGo(0, position, holder.item_gdd_ul);
            }
        });
        holder.item_gdd_uc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgGo(1, position, holder.item_gdd_uc);
            }
        });
        holder.item_gdd_ur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgGo(2, position, holder.item_gdd_ur);
            }
        });
        holder.item_gdd_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgGo(3, position, holder.item_gdd_cl);
            }
        });
        holder.item_gdd_cc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgGo(4, position, holder.item_gdd_cc);
            }
        });
        holder.item_gdd_cr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgGo(5, position, holder.item_gdd_cr);
            }
        });
        holder.item_gdd_dl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgGo(6, position, holder.item_gdd_dl);
            }
        });
        holder.item_gdd_dc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgGo(7, position, holder.item_gdd_dc);
            }
        });
        holder.item_gdd_dr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgGo(8, position, holder.item_gdd_dr);
            }
        });

        return v;
    }

    /**
     * position is the tapped image's index within the item's imgs, and listPosition is the row
     * whose images are opened.
     */
    private void imgGo(int position, int listPosition, View view) {
        int[] location = new int[2];
        // Screen coordinates of the tapped thumbnail; they go out with its width and height as the
        // left, top, width and height extras, alongside flag 1.
        view.getLocationOnScreen(location);
        Intent intent = new Intent(cxt, PagerActivity.class);
        // The images travel as a string ArrayList, so imgs must be an ArrayList at runtime or this
        // cast throws ClassCastException.
        intent.putStringArrayListExtra("list", (ArrayList<String>) list.get(listPosition).imgs);
        intent.putExtra("position", position);
        intent.putExtra("flag", 1).putExtra("left", location[0])
                .putExtra("top", location[1])
                .putExtra("width", view.getWidth())
                .putExtra("height", view.getHeight());
        // Starts the pager and then turns off the default window animation with (0, 0); that
        // second step casts cxt, so cxt must be an Activity.
        cxt.startActivity(intent);
        ((Activity) cxt).overridePendingTransition(0, 0);
    }

    /**
     * Hides all nine image slots and all three row containers, returning a recycled row to an
     * empty grid before getView reveals only what the current item needs.
     */
    private void clear(ViewHolder holder) {
        holder.item_gdd_ul.setVisibility(View.GONE);
        holder.item_gdd_uc.setVisibility(View.GONE);
        holder.item_gdd_ur.setVisibility(View.GONE);
        holder.item_gdd_cl.setVisibility(View.GONE);
        holder.item_gdd_cc.setVisibility(View.GONE);
        holder.item_gdd_cr.setVisibility(View.GONE);
        holder.item_gdd_dl.setVisibility(View.GONE);
        holder.item_gdd_dc.setVisibility(View.GONE);
        holder.item_gdd_dr.setVisibility(View.GONE);

        holder.item_gdd_lin1.setVisibility(View.GONE);
        holder.item_gdd_lin2.setVisibility(View.GONE);
        holder.item_gdd_lin3.setVisibility(View.GONE);
    }

    /**
     * Cached child views of one row, stored as its tag: ul, uc and ur hold images 0 to 2 inside
     * lin1, cl, cc and cr images 3 to 5 inside lin2, dl, dc and dr images 6 to 8 inside lin3, and
     * imgLin wraps the whole grid.
     */
    class ViewHolder {
        ImageView item_gdd_ul, item_gdd_uc, item_gdd_ur, item_gdd_cl, item_gdd_cc, item_gdd_cr,
                item_gdd_dl, item_gdd_dc, item_gdd_dr;
        TextView item_gdd_title, item_gdd_time;
        LinearLayout item_gdd_lin1, item_gdd_lin2, item_gdd_lin3,item_gdd_imgLin;
    }
}
