/*
 * Lists audio files in a RecyclerView, showing each file's name, size in megabytes and
 * last-modified date, with a checkbox. Check state lives in a HashMap keyed by adapter position,
 * which the caller supplies and can read back or replace. Row taps are forwarded to a
 * VideoClickInterface with the position and file path.
 */
package jn.app.hikecleaner.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import jn.app.hikecleaner.Interface.VideoClickInterface;
import jn.app.hikecleaner.Model.AudioProperties;
import jn.app.hikecleaner.R;

public class AdapterForAudio extends RecyclerView.Adapter<AdapterForAudio.MyJobHolder> {

    private Context context;
    ArrayList<AudioProperties> audiolist;
    VideoClickInterface audioclickinterface;
    /**
     * Maps each position to its checked state; an entry must exist for every position, because
     * onBindViewHolder unboxes it.
     */
    HashMap<Integer, Boolean> hashMap;


    public AdapterForAudio(Context context, ArrayList<AudioProperties> audiolist, HashMap<Integer, Boolean> hashMap) {
        this.context = context;
        this.audiolist = audiolist;
        this.hashMap = hashMap;
    }

    @Override
    public MyJobHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.audio_list_item, parent, false);

        return new MyJobHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyJobHolder holder, final int position) {

        holder.titletext.setText(audiolist.get(position).getFileName());
        // getFileSize is parsed as a byte count and divided by 1024 twice; for example "5242880"
        // becomes 5.00 MB.
        holder.sizetext.setText(context.getResources().getString(R.string.size) + String.format("%.2f",Float.parseFloat(audiolist.get(position).getFileSize())/1024.0/1024.0) + " MB"  );

        File file = new File(audiolist.get(position).getFilePath());
        // Dates are formatted as MM-dd-yyyy; File.lastModified returns 0 for a missing file, which
        // gives the 1970 epoch date.
        holder.datetext.setText(context.getResources().getString(R.string.lastmodified)  + new SimpleDateFormat("MM-dd-yyyy").format((file.lastModified())));
        // Clearing the old listener first keeps a recycled holder from writing this row's state
        // into the map entry of the position it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 hashMap.put(position,isChecked);
            }
        });
        // setChecked runs after the new listener is attached, so it writes the same value back
        // into the map for this position.
        holder.checkBox.setChecked(hashMap.get(position));
        holder.list_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // setinterface must have been called before a row is tapped.
            audioclickinterface.OnAudioClick(position,audiolist.get(position).getFilePath());
            }
        });

    }

    public  HashMap<Integer,Boolean> gethashmap(){
        return hashMap;
    }
    /**
     * Replacing the list or the map does not refresh the rows; a notify call is needed afterwards,
     * as selectall makes.
     */
    public void setlist( ArrayList<AudioProperties> audiolist){
        this.audiolist = audiolist;
    }
    public void sethashmap(HashMap<Integer, Boolean> hashMap){
        this.hashMap = hashMap;
    }
    @Override
    public int getItemCount() {
        return audiolist.size();
    }

    public class MyJobHolder extends RecyclerView.ViewHolder {

        TextView titletext, datetext, sizetext;
        CheckBox checkBox;
        LinearLayout list_cell;

        public MyJobHolder(View itemView) {
            super(itemView);

            titletext = (TextView) itemView.findViewById(R.id.titletext);
            datetext = (TextView) itemView.findViewById(R.id.datetext);
            sizetext = (TextView) itemView.findViewById(R.id.sizetext);
            checkBox = (CheckBox) itemView.findViewById(R.id.selectcheckbox);
            list_cell = (LinearLayout)itemView.findViewById(R.id.list_cell);
        }
    }

    public void setinterface(VideoClickInterface audioclickinterface){
        this.audioclickinterface = audioclickinterface;
    }
    /**
     * Swaps in a whole new state map, such as one with every position true, and rebinds every row
     * so the checkboxes follow it.
     */
    public void selectall(HashMap<Integer, Boolean> hashMap) {
        this.hashMap = hashMap;
        notifyDataSetChanged();
    }


}
