/*
 * Shows received images as thumbnails loaded with Glide, each with a checkbox. Selections are kept
 * in a position-keyed HashMap shared with the caller through gethashmap, sethashmap and selectall.
 * A thumbnail tap passes its position and Uri to the ImageClickInterface set through setinterface.
 */
package jn.app.hikecleaner.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import jn.app.hikecleaner.Interface.ImageClickInterface;
import jn.app.hikecleaner.R;

public class AdapterForRecievedImages extends RecyclerView.Adapter<AdapterForRecievedImages.MyJobHolder> {

    private Context context;
    ArrayList<Uri> recievedimagelist;
    ImageClickInterface imageclickinterface;
    /**
     * Every position needs an entry, since onBindViewHolder unboxes the stored Boolean.
     */
    HashMap<Integer, Boolean> hashMap;


    public AdapterForRecievedImages(Context context, ArrayList<Uri> recievedimagelist, HashMap<Integer, Boolean> hashMap) {
        this.context = context;
        this.recievedimagelist = recievedimagelist;
        this.hashMap = hashMap;
    }

    @Override
    public MyJobHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.recieved_image_list_item, parent, false);

        return new MyJobHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyJobHolder holder, final int position) {

        // If the Uri cannot be loaded, Glide shows a plain white drawable in place of the
        // thumbnail.
        Glide.with(context)
                .load(recievedimagelist.get(position))
                .error(new ColorDrawable(Color.parseColor("#ffffff")))
                .into(holder.imageview);

        // Detaching first stops a recycled holder's previous listener from writing into another
        // position's entry when setChecked runs below.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hashMap.put(position,isChecked);
            }
        });
        // The position is captured at bind time, and the listener set above stores any later
        // toggle under that same key.
        holder.checkbox.setChecked(hashMap.get(position));
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler must be set through setinterface before the first tap.
                imageclickinterface.OnItemClick(position,recievedimagelist.get(position));
            }
        });
    }



    @Override
    public int getItemCount() {
        return recievedimagelist.size();
    }

    public class MyJobHolder extends RecyclerView.ViewHolder {

        ImageView imageview;
        CheckBox checkbox;

        public MyJobHolder(View itemView) {
            super(itemView);

            imageview = (ImageView) itemView.findViewById(R.id.image_item);
            checkbox = (CheckBox) itemView.findViewById(R.id.selectcheckbox);

        }
    }
    public  HashMap<Integer,Boolean> gethashmap(){
        return hashMap;
    }
    /**
     * Does not notify the adapter; a notify method must be called after swapping the list.
     */
    public void setlist( ArrayList<Uri> recievedimagelist){
        this.recievedimagelist = recievedimagelist;
    }
    public void sethashmap(HashMap<Integer, Boolean> hashMap){
        this.hashMap = hashMap;
    }
    public void setinterface(ImageClickInterface imageclickinterface){
        this.imageclickinterface = imageclickinterface;
    }
    /**
     * Replaces the selection map and rebinds all rows, so a map of all true or all false checks or
     * clears every box at once.
     */
    public void selectall(HashMap<Integer, Boolean> hashMap) {
        this.hashMap = hashMap;
        notifyDataSetChanged();
    }


}
