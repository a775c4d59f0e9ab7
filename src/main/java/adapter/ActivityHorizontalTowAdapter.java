/*
 * Shows a horizontal strip of videos, each with a title and a Glide image that uses disk caching,
 * the xyh_default placeholder and GlideRoundTransform with 5; tapping a cell opens
 * NewVideoActivity.
 */
package adapter;

import activity.NewVideoActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import bean.ActivityEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import newview.RecycleAdapter;
import newview.ViewHolder;

import utils.GlideRoundTransform;

public class ActivityHorizontalTowAdapter extends RecycleAdapter <ActivityEntity.InfoBean.VideoBean>{
    private Context mContext;
    public ActivityHorizontalTowAdapter(Context context) {
        super(context);
        mContext =context;
    }

    @Override
    protected void convert(ViewHolder holder, final ActivityEntity.InfoBean.VideoBean model, int position) {
        ImageView imageView =(ImageView) holder.getView(R.id.iv_img);
        // DiskCacheStrategy.ALL keeps both the original and the transformed image on disk.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default)
                .transform(new GlideRoundTransform(mContext,5));
        Glide.with(mContext).load(model.getImg()).apply(options).into(imageView);
        holder.setText(R.id.txt_title,model.getTitle());
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the id under the key videoId, not under id as the product adapters do,
                // together with a searchKey extra.
                Intent mIntent = new Intent(mContext, NewVideoActivity.class);
                mIntent.putExtra("videoId",model.getId());
                mIntent.putExtra("searchKey","");
                mContext.startActivity(mIntent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_item_horimg;
    }

}
