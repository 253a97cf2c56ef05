/*
 * Shows videos as thumbnail rows with checkboxes, loading each picture with Glide from the item's
 * cache path. Check state is written to two places at once: the position-keyed HashMap that
 * callers read and replace, and the checked flag on the VideoProperties item itself. Tapping a
 * thumbnail hands the position and item to the VideoClickInterface set through setinterface.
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import jn.app.hikecleaner.Interface.VideoClickInterface;
import jn.app.hikecleaner.Model.VideoProperties;
import jn.app.hikecleaner.R;

public class AdapterForVideo extends RecyclerView.Adapter<AdapterForVideo.MyJobHolder> {

    private Context context;
    ArrayList<VideoProperties> recieve_vedio_list;
    VideoClickInterface videoclickinterface;
    HashMap<Integer, Boolean> hashMap;


    public AdapterForVideo(Context context, ArrayList<VideoProperties> recieve_vedio_list, HashMap<Integer, Boolean> hashMap) {
        this.context = context;
        this.recieve_vedio_list = recieve_vedio_list;
        this.hashMap = hashMap;
    }

    @Override
    public MyJobHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Reuses the received-image row layout, which must therefore contain image_item and
        // selectcheckbox.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.recieved_image_list_item, parent, false);

        return new MyJobHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyJobHolder holder, final int position) {

        // The thumbnail comes from getCachePath as a file Uri; a path that cannot be loaded shows
        // a white drawable instead.
        Glide.with(context)
                .load(Uri.fromFile(new File(recieve_vedio_list.get(position).getCachePath())))
                .error(new ColorDrawable(Color.parseColor("#ffffff")))
                .into(holder.imageview);


        // Clearing the listener before setChecked keeps a recycled holder from updating the item
        // and map entry of the row it showed earlier.
        holder.checkbox.setOnCheckedChangeListener(null);

        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Keeps the item's own flag in step with the map, so either one can be read to
                // find what is selected.
                if (isChecked) {
                    recieve_vedio_list.get(position).setChecked(true);
                } else {
                    recieve_vedio_list.get(position).setChecked(false);
                }
                hashMap.put(position,isChecked);
            }
        });

        // This runs with the new listener attached, so binding also copies the map's value into
        // the item's flag; a missing map entry unboxes null and throws.
        holder.checkbox.setChecked(hashMap.get(position));

        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoclickinterface.OnVideoClick(position, recieve_vedio_list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return recieve_vedio_list.size();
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
     * Neither setter refreshes the rows; the list and map must line up position for position, and
     * a notify call is needed afterwards.
     */
    public void setlist( ArrayList<VideoProperties> recieve_vedio_list){
        this.recieve_vedio_list = recieve_vedio_list;
    }
    public void sethashmap(HashMap<Integer, Boolean> hashMap){
        this.hashMap = hashMap;
    }
    public void setinterface(VideoClickInterface videoclickinterface){
        this.videoclickinterface = videoclickinterface;
    }
    /**
     * Rebinding after the swap also pushes the new map values into each bound item's checked flag,
     * through the listener that setChecked triggers.
     */
    public void selectall(HashMap<Integer, Boolean> hashMap) {
        this.hashMap = hashMap;
        notifyDataSetChanged();
    }
}
