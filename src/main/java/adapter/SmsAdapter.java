/*
 * Lists SmsLvInfo text entries, each with an optional title header, its text, and a copy button
 * that places the full text on the clipboard. A new row is inflated on every call, with no view
 * reuse.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.SmsLvInfo;

import com.example.xyh.R;

import java.util.List;

public class SmsAdapter extends BaseAdapter
{
	private List<SmsLvInfo> list;
	private Context cxt;
	public SmsAdapter(List<SmsLvInfo> list, Context cxt)
	{
		this.list=list;
		this.cxt=cxt;
	}
	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		convertView=View.inflate(cxt, R.layout.item_sms, null);
		TextView itemTitle=(TextView)convertView.findViewById(R.id.item_sms_title);
		TextView itemTv1=(TextView)convertView.findViewById(R.id.item_sms_tv1);
		TextView itemTv2=(TextView)convertView.findViewById(R.id.item_sms_tv2);

		ImageView itemImg=(ImageView)convertView.findViewById(R.id.item_sms_hotImg);
		RelativeLayout rel=(RelativeLayout)convertView.findViewById(R.id.item_sms_rel);

		ImageView copyImg=(ImageView)convertView.findViewById(R.id.item_sms_copyImg);

		// An empty title hides the whole header block. Of the rows that have a title, only the one
		// at position 0 also shows the hot image.
		if (!list.get(position).title.equals(""))
		{
			rel.setVisibility(View.VISIBLE);
			itemTitle.setText(list.get(position).title);
			if (position==0)
			{
				itemImg.setVisibility(View.VISIBLE);
			}
			else
			{
				itemImg.setVisibility(View.GONE);
			}

		}
		else
		{
			rel.setVisibility(View.GONE);
		}
		itemTv1.setText(list.get(position).values);
		// itemTv1 always receives the full text. For text longer than 21 characters, itemTv2 also
		// shows the part from index 21 on, so a 30-character text puts characters 21 to 29 there.
		if (list.get(position).values.length()>21)
		{
			itemTv2.setVisibility(View.VISIBLE);
			itemTv2.setText(list.get(position).values.substring(21));
		}
		else
		{
			itemTv2.setVisibility(View.GONE);
		}

		copyImg.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v)
			{
				//复制到粘贴框
				ClipboardManager cmb=(ClipboardManager)cxt.getSystemService(cxt.CLIPBOARD_SERVICE);
				// The full text is copied, whatever the two text views display.
				cmb.setText(list.get(position).values);
				Toast.makeText(cxt, "复制成功", Toast.LENGTH_SHORT).show();
			}
		});

		return convertView;
	}
	
}
