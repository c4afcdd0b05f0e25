/*
 * Binds a list of RssItem objects to rows showing the title, a formatted publish date and an image
 * loaded by Picasso. A ViewHolder stored in each row's tag lets recycled rows be rebound without
 * new lookups. The item list and category name are static, so the latest constructor call decides
 * what every instance and MukhaputaFragment's slider read. Each row gets a click listener that
 * opens DescriptionDetailActivity with the item's title, description, link, position and category.
 */
package com.ralnelia.news;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelia.news.activity.DescriptionDetailActivity;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RssAdapter extends BaseAdapter {

    public static Intent i;
    /**
     * Static and shared by all instances; it must be non-null before getCount or getItem runs.
     */
    public static List<RssItem> items;
    /**
     * Static; only the three-argument constructor assigns it, so the two-argument one leaves the
     * earlier value in place.
     */
    public static  String categoryname;
  public  String[] sub;
    private final Context context;

    public RssAdapter(Context context, List<RssItem> items,String CategoryName) {
        RssAdapter.items = items;
 this.context = context;
 this.categoryname=CategoryName;
    }
    public RssAdapter(Context context, List<RssItem> items) {
        RssAdapter.items = items;
 this.context = context;
 
    }
 

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The position serves as the id, so ids follow list order rather than the items.
        return id;
    }
    public String getCategoryName(){
        return categoryname;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

 
        // A fresh row inflates the layout, builds and tags the holder, then binds; a recycled row
        // takes the holder from its tag and binds again.
        if (convertView == null) {
 
        	try {
        		 
        		 
        		convertView = View.inflate(context, R.layout.first_activity_rss_item,	null);
	             
	            ViewHolder holder = new ViewHolder();
	            holder.pubDate = (TextView) convertView.findViewById(R.id.pubDate);
	            holder.itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
	            holder.imgn = (ImageView) convertView.findViewById(R.id.img);
	            
	            convertView.setTag(holder);
	            holder.itemTitle.setText(items.get(position).getTitle());
	            
	            // Example output: "05 Mar  02:30". The day uses 12-hour time with no am/pm marker,
	            // and month names come from the default locale. getPubDate is the feed's RFC 822
	            // string, which Date parses.
	            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM  hh:mm");
	            String date = sdf.format(new Date(items.get(position).getPubDate()));
	            holder.pubDate.setText(date);
		
				String ImageUrl = items.get(position).getImageUrl();
				// The logo shows until the image arrives.
				Picasso.with(context)
						.load(ImageUrl)
						.placeholder(R.drawable.logo)
						.into(holder.imgn);
			} catch (Exception e) {
				// Any failure here, such as an unparseable date, is printed and the row is
				// returned partly bound.
				System.out.println("MYERROR-"+e.getMessage());
			}

        } else {
 
        	try {
        		
				// Relies on the tag set when this row was first inflated in the branch above.
				ViewHolder holder = (ViewHolder) convertView.getTag();
				holder.itemTitle.setText(items.get(position).getTitle());
			
				String ImageUrl = items.get(position).getImageUrl();
				// Setting the placeholder clears the image left from this recycled row's previous
				// item while the new one loads.
				Picasso.with(context)
						.load(ImageUrl)
						.placeholder(R.drawable.logo)	
						.into(holder.imgn);
				
				SimpleDateFormat sdf = new SimpleDateFormat("dd MMM  hh:mm");
	            String date = sdf.format(new Date(items.get(position).getPubDate()));
	            holder.pubDate.setText(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
            
		}

        // Skipped only if inflation threw above and convertView is still null.
        if (convertView != null) {
            // A new listener replaces the one from the row's previous use, so the captured
            // position always matches the item just bound.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                    	String link = items.get(position).getLink();
                        String ItemDesc = items.get(position).getDescription();
                        String ItemTitle = items.get(position).getTitle();
                        // The position is sent as a string under "Ite", the category under
                        // "menu_title".
                        String pst = String.valueOf(position);
                        Intent intent = new Intent(v.getContext(), DescriptionDetailActivity.class);
                        System.out.println("description details");
                        intent.putExtra("ItemTitle", ItemTitle);
                        intent.putExtra("ItemDesc", ItemDesc);
                        intent.putExtra("Item", link);
                        intent.putExtra("Ite", pst);
                        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an
                        // activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("menu_title", categoryname);
                        v.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        return convertView;
    }
    /**
     * Holds the row's child views so rebinding a recycled row needs no findViewById calls.
     */
    static class ViewHolder {
    	
        TextView itemTitle;
        TextView pubDate;
        public ImageView imgn;
    }
}
