/*
 * Lists sent audio files in a vertical list and lets the user select, delete or play them.
 * onCreateView sets up the views and starts MyAsync, which loads the list from Library on a worker
 * thread. Its onPostExecute stores the result in audiolist and either builds the adapter or shows
 * the empty view. Selection lives in the adapter's position-to-boolean map, which the activity
 * fills in bulk through SelectClickInterface. Deleting reads that map, removes the files, reloads
 * the list on the UI thread and updates the existing adapter in place instead of creating a new
 * one.
 */
package jn.app.hikecleaner.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jn.app.hikecleaner.Activity.AudioTabActivity;
import jn.app.hikecleaner.Activity.ShowMemoryActivity;
import jn.app.hikecleaner.Adapter.AdapterForAudio;
import jn.app.hikecleaner.Interface.SelectClickInterface;
import jn.app.hikecleaner.Interface.VideoClickInterface;
import jn.app.hikecleaner.Model.AudioProperties;
import jn.app.hikecleaner.Model.VideoProperties;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Utility.Constant;
import jn.app.hikecleaner.Utility.Library;

@SuppressLint("ValidFragment")
public class SendAudioFragment extends Fragment implements VideoClickInterface,SelectClickInterface {
    View view;
    RecyclerView recyclerView;
    /**
     * Written by onPostExecute and by the delete handler's direct reload. It is null until the
     * first scan returns.
     */
    ArrayList<AudioProperties> audiolist;
    /**
     * Stays null until a non-empty list loads. After that, the delete handler updates it in place
     * through sethashmap and setlist.
     */
    AdapterForAudio adapter;
    RelativeLayout nodata;
    RelativeLayout mainrelative;
    ImageView deletebtn;
    RelativeLayout buttonlayout;
    TextView nooffiles,totalfiles;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeContainer;

    /**
     * Takes the activity as a constructor argument, which is why the fragment-constructor lint
     * check is suppressed.
     */
    public SendAudioFragment(AudioTabActivity activity)
    {
        // Registering with the activity routes its select-all and deselect-all actions here.
        activity.setsendinterface(this);
    }
    /**
     * The framework recreates the fragment through this one; onCreateView then registers it.
     */
    public SendAudioFragment()
    {
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself.
        view  = inflater.inflate(R.layout.commonaudiofragment,container,false);
        ((AudioTabActivity) getActivity()).setsendinterface(this);
        // Must run first, because SetFont, GetData and Setonclick all use the views it looks up.
        Initialize();
        SetFont();
        GetData();
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                GetData();
            }
        });
        // The same colour repeated gives a single-colour refresh spinner.
        swipeContainer.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        Setonclick();
        return view;
    }
    private void GetData()
    {
        // A fresh task is needed on each call, since an AsyncTask instance can be executed only
        // once.
        new MyAsync().execute();
    }
    private void Setonclick()
    {
        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteClick();
            }
        });
    }
    /**
     * Turns every position the adapter has marked true into a file from audiolist. For example,
     * the map {0:true, 1:false, 2:true} selects the files at positions 0 and 2, giving a count of
     * "2" and opening the dialog. No marked positions shows the select-file snackbar instead.
     */
    private void DeleteClick()
    {
        final ArrayList<File> fileToDelete = new ArrayList<>();
        // adapter is only set once a non-empty list has loaded; before that there is no map and
        // the click does nothing.
        HashMap<Integer,Boolean> hashMap = adapter == null ? null : adapter.gethashmap();
        if(hashMap != null)
        {
            // The map keys are positions in audiolist. SetAdapter and the delete handler build the
            // map and the list together, so every key has a matching index.
            for (Map.Entry<Integer, Boolean> entry : hashMap.entrySet()) {
                if(entry.getValue() == true)
                {
                    fileToDelete.add(new File(audiolist.get(entry.getKey()).getFilePath()));
                }
            }
            if(fileToDelete.size() > 0)
            {
                // The count is captured before the dialog opens, so the snackbar reports how many
                // files were chosen even after the list has been reloaded.
                final String totalFilesToDelete = String.valueOf(fileToDelete.size());
                final Dialog dialog = new Dialog(getActivity(),R.style.NewDialog);
                dialog.setContentView(R.layout.delete_dialog_design);
                dialog.setCanceledOnTouchOutside(false);

                TextView messagetext = (TextView)dialog.findViewById(R.id.messagetext);
                TextView canceltext = (TextView)dialog.findViewById(R.id.canceltext);
                TextView oktext = (TextView)dialog.findViewById(R.id.oktext);
                TextView title = (TextView)dialog.findViewById(R.id.titletext);

                Constant.setFont(title,"robotomedium.ttf");
                Constant.setFont(messagetext,"robotolight.ttf");
                Constant.setFont(canceltext,"robotomedium.ttf");
                Constant.setFont(oktext,"robotomedium.ttf");
                messagetext.setText(getResources().getString(R.string.deleteaudiotitle1));
                canceltext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                oktext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        for(File file : fileToDelete)
                        {
                           // The boolean that delete returns is not checked, so each file is
                           // attempted regardless of the others.
                           file.delete();
                        }
                        // The count and size labels come from Library, which reads the files as
                        // they are after deletion.
                        Settext();
                        // Reloads on the UI thread, unlike MyAsync. It then rebuilds an all-false
                        // map with one key per new position, so earlier selections are cleared and
                        // no key points past the shorter list.
                        audiolist = Library.GetSentAudioFile();
                        HashMap<Integer,Boolean> hashMap = new HashMap<>();
                        for(int i=0;i<audiolist.size();i++)
                        {
                            hashMap.put(i,false);
                        }
                        // The existing adapter gets the new map and list, and notifyDataSetChanged
                        // redraws every row.
                        adapter.sethashmap(hashMap);
                        adapter.setlist(audiolist);
                        adapter.notifyDataSetChanged();
                        // The message is the count, a space, then the resource string; two deleted
                        // files produce "2 " followed by that text.
                        Showsnackbar(totalFilesToDelete+" "+getResources().getString(R.string.totalfiledeleted));
                        ShowMemoryActivity.updatedata();
                    }
                });
                dialog.show();
            }
            else {
                Showsnackbar(getResources().getString(R.string.selectfileerror));

            }
        }


    }
    /**
     * Reverses any empty-view state and installs a vertical LinearLayoutManager. It then builds an
     * all-false map with keys 0 to size-1 and a new adapter over audiolist.
     */
    private void SetAdapter()
    {
        // A load that finds files shows the list and buttons again, after an empty one hid them.
        buttonlayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        HashMap<Integer,Boolean> hashMap = new HashMap<>();
        for(int i=0;i<audiolist.size();i++)
        {
            hashMap.put(i,false);
        }
        adapter = new AdapterForAudio(getActivity(),audiolist,hashMap);
        adapter.setinterface(this);
        recyclerView.setAdapter(adapter);
        Settext();
    }
    /**
     * Looks up every view the other methods use and shows the progress bar until onPostExecute
     * hides it.
     */
    private void Initialize()
    {
        recyclerView = view.findViewById(R.id.audiolist);
        nodata = view.findViewById(R.id.nodatarelative);
        mainrelative = view.findViewById(R.id.mainrelative);
        deletebtn = view.findViewById(R.id.menu_delete);
        buttonlayout = view.findViewById(R.id.buttonlayout);
        nooffiles = view.findViewById(R.id.nooffiletext);
        totalfiles = view.findViewById(R.id.totalsizetext);
        progressBar = view.findViewById(R.id.ProgressBar);
        progressBar.setVisibility(View.VISIBLE);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        Settext();
    }
    private void Showsnackbar(String text)
    {
        Snackbar snackbar = Snackbar.make(mainrelative, text, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        Constant.setFont(textView,"robotomedium.ttf");
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }
    private void SetFont()
    {
        Constant.setFont(nooffiles,"robotolight.ttf");
        Constant.setFont(totalfiles,"robotolight.ttf");
    }
    /**
     * The number and size come straight from Library, not from audiolist, so they are correct
     * before the first scan returns.
     */
    private void Settext()
    {
        nooffiles.setText(getResources().getString(R.string.nooffile)+Library.GetSentAudioFileCount());
        totalfiles.setText(getResources().getString(R.string.totalfilesize) +Library.GetSentAudiFileSize());
    }
    // Loads the sent audio files off the UI thread, then shows either the list or the empty view
    class MyAsync extends AsyncTask<Void,Void,ArrayList<AudioProperties>>
    {
        @Override
        protected ArrayList<AudioProperties> doInBackground(Void... voids) {
            // Runs off the UI thread, so the list is handed to onPostExecute rather than written to
            // the field that the click handlers read.
            return Library.GetSentAudioFile();
        }

        /**
         * Runs on the UI thread, so it can touch views and write audiolist, which the click
         * handlers read.
         */
        @Override
        protected void onPostExecute(ArrayList<AudioProperties> result) {
            super.onPostExecute(result);
            // A fragment that was left while the scan ran has no resources to show it with.
            if (!isAdded()) {
                return;
            }
            audiolist = result;
            progressBar.setVisibility(View.GONE);
            // Null and empty results both show the empty view; SetAdapter shows the list again.
            if(audiolist!=null) {
                if ( audiolist.size() != 0) {
                    SetAdapter();
                }
                else
                {
                    buttonlayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                buttonlayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
            // Ends the refresh spinner for both outcomes once the views are updated.
            swipeContainer.setRefreshing(false);
        }
    }
    /**
     * Left empty; this fragment handles only audio taps.
     */
    @Override
    public void OnVideoClick(int position, VideoProperties videoProperties) {

    }

    @Override
    public void OnAudioClick(int position, final String path) {
        final Dialog dialog = new Dialog(getActivity(),R.style.NewDialog);
        dialog.setContentView(R.layout.delete_dialog_design);
        dialog.setCanceledOnTouchOutside(false);

        TextView title = (TextView)dialog.findViewById(R.id.titletext);
        TextView messagetext = (TextView)dialog.findViewById(R.id.messagetext);
        TextView canceltext = (TextView)dialog.findViewById(R.id.canceltext);
        TextView oktext = (TextView)dialog.findViewById(R.id.oktext);
        oktext.setText(getResources().getString(R.string.play));

        Constant.setFont(title,"robotomedium.ttf");
        Constant.setFont(messagetext,"robotolight.ttf");
        Constant.setFont(canceltext,"robotomedium.ttf");
        Constant.setFont(oktext,"robotomedium.ttf");
        messagetext.setText(getResources().getString(R.string.playaudio));
        canceltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        oktext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(getActivity(), "jn.app.hikecleaner",new File(path));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(contentUri,"audio/*");
                    // The player reads the file through the content URI only with this grant.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } else{
                    // Earlier versions take a plain file URI, and no read grant is needed.
                    Uri audioUri =  Uri.fromFile(new File(path));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(audioUri,"audio/*");
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void SelectClick() {
        SelectAllclick();
    }

    /**
     * Hands the adapter an all-false map. A null or empty list skips the call, which also
     * guarantees the adapter has already been created.
     */
    @Override
    public void DeSelectClick() {
        if(audiolist!=null && audiolist.size() >0)
        {
            HashMap<Integer,Boolean> hashMap = new HashMap<>();
            for(int i=0;i<audiolist.size();i++)
            {
                hashMap.put(i,false);
            }
            adapter.selectall(hashMap);
        }
    }
    /**
     * Same as DeSelectClick except every position maps to true, so all rows become selected.
     */
    private void SelectAllclick()
    {
        if(audiolist!=null && audiolist.size() >0)
        {
            HashMap<Integer,Boolean> hashMap = new HashMap<>();
            for(int i=0;i<audiolist.size();i++)
            {
                hashMap.put(i,true);
            }
            adapter.selectall(hashMap);
        }
    }
}
