/*
 * Lists received videos in a three-column grid and lets the user select, delete or play them.
 * onCreateView inflates the layout, looks up its views and starts MyAsyncPopulateVideos, which
 * fetches the list from Library on a worker thread. Its onPostExecute stores the result in
 * list_VideoFiles and then either builds a new adapter or shows the empty view. Swipe-to-refresh
 * and each confirmed delete start the same task again. The hosting activity sends select-all and
 * deselect-all through SelectClickInterface, and the adapter sends item taps through
 * VideoClickInterface.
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
import android.support.v7.widget.GridLayoutManager;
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
import java.util.Iterator;

import jn.app.hikecleaner.Activity.ShowMemoryActivity;
import jn.app.hikecleaner.Activity.VideoTabActivity;
import jn.app.hikecleaner.Adapter.AdapterForVideo;
import jn.app.hikecleaner.Interface.SelectClickInterface;
import jn.app.hikecleaner.Interface.VideoClickInterface;
import jn.app.hikecleaner.Model.VideoProperties;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Utility.Constant;
import jn.app.hikecleaner.Utility.Library;

@SuppressLint("ValidFragment")
public class RecievedVideoFragment extends Fragment implements VideoClickInterface,SelectClickInterface {

    View view;
    RecyclerView recyclerView;
    /**
     * Written only on the UI thread, by onPostExecute and by the delete handler's in-place
     * removal. It is null until the first scan returns.
     */
    ArrayList<VideoProperties> list_VideoFiles;
    /**
     * A new adapter is made on each SetAdapter call, and this stays null until a scan returns a
     * non-empty list. A non-empty list_VideoFiles therefore implies an adapter, which the select
     * and deselect handlers rely on.
     */
    AdapterForVideo adapter;
    TextView nooffiles,totalfiles;
    ImageView deletebtn;
    RelativeLayout buttonlayout;
    RelativeLayout mainrelative;
    RelativeLayout nodata;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeContainer;
    /**
     * Takes the activity as a constructor argument, which is why the lint check for fragment
     * constructors is suppressed.
     */
    public RecievedVideoFragment(VideoTabActivity activity)
    {
        // Registering with the activity routes its select-all and deselect-all actions to this
        // fragment's SelectClick and DeSelectClick.
        activity.setrecivedinterface(this);
    }
    /**
     * The framework recreates the fragment through this one; onCreateView then registers it.
     */
    public RecievedVideoFragment()
    {
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.receivedimagesfragment,container,false);
        ((VideoTabActivity) getActivity()).setrecivedinterface(this);
        // Must run before SetFont, GetData and the listener setup, because all of them use the
        // view fields it fills in. The progress bar it shows stays up until onPostExecute hides
        // it.
        Initialize();
        SetFont();
        GetData();
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // A pull starts a fresh scan, and onPostExecute turns the refresh spinner off
                // again.
                GetData();
            }
        });
        // Passing the same colour four times gives the spinner a single colour.
        swipeContainer.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        Setonclick();
        return view;
    }
    private void GetData()
    {
        // A new task is created on each call because an AsyncTask instance can be executed only
        // once.
        new MyAsyncPopulateVideos().execute();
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
     * Counts the items whose isChecked is set. A count of zero only shows a snackbar; otherwise a
     * confirmation dialog opens and its OK button performs the delete. For example, three videos
     * with two checked give a count of 2, so the dialog opens.
     */
    private void DeleteClick()
    {
        int totalcount = 0;
        // Before the first load has finished there is no list, and so nothing selected.
        for(int i=0;list_VideoFiles != null && i<list_VideoFiles.size();i++)
        {
            if(list_VideoFiles.get(i).isChecked)
            {
                totalcount ++;
            }
        }
        if(totalcount == 0)
        {
            Showsnackbar(getResources().getString(R.string.selectfileerror));
        }
        else
        {
            // With setCanceledOnTouchOutside(false), a tap outside the dialog does not close it,
            // so only cancel, OK or the back key dismiss it.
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
            messagetext.setText(getResources().getString(R.string.deletevideotitle1));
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
                    // The explicit iterator lets checked items be removed while walking the list.
                    // Calling list.remove inside a for-each loop would throw
                    // ConcurrentModificationException.
                    for(Iterator<VideoProperties> iterator = list_VideoFiles.iterator(); iterator.hasNext(); ) {
                        VideoProperties vp = iterator.next();
                        if(vp.isChecked) {
                            // Removes both the video file and the cache file that VideoProperties
                            // records for it.
                            deleteCacheAndVideo(vp.getFilePath(),vp.getCachePath());
                            iterator.remove();
                        }
                    }
                    // The labels are refreshed from Library's own count and size, not from
                    // list_VideoFiles.
                    Settext();
                    // A rescan rebuilds the grid with a new adapter and an all-false selection map
                    // whose keys match the shortened list's positions.
                    new MyAsyncPopulateVideos().execute();
                    Showsnackbar(getResources().getString(R.string.videofiledeleted));
                    // A static call on ShowMemoryActivity, made once the files have been removed.
                    ShowMemoryActivity.updatedata();
                }
            });
            dialog.show();
        }
    }
    private void Showsnackbar(String text)
    {
        // The snackbar is anchored on mainrelative and restyled to a colorPrimary background with
        // white robotomedium text.
        Snackbar snackbar = Snackbar.make(mainrelative, text, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        Constant.setFont(textView,"robotomedium.ttf");
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }
    /**
     * File.delete reports failure by returning false rather than throwing, so the cache delete
     * runs whatever happened to the video file.
     */
    private void deleteCacheAndVideo(String filepath,String cachepath)
    {
        File file = new File(filepath);
        file.delete();

        File file2 = new File(cachepath);
        file2.delete();
    }
    private void Initialize()
    {
        recyclerView = view.findViewById(R.id.imagelist);
        nooffiles = view.findViewById(R.id.nooffiletext);
        totalfiles = view.findViewById(R.id.totalsizetext);
        nodata = view.findViewById(R.id.nodatarelative);
        mainrelative = view.findViewById(R.id.mainrelative);
        buttonlayout = view.findViewById(R.id.buttonlayout);
        deletebtn = view.findViewById(R.id.menu_delete);
        progressBar = view.findViewById(R.id.ProgressBar);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        progressBar.setVisibility(View.VISIBLE);
        // The labels are filled from Library at once, before the background scan has returned.
        Settext();
    }
    private void Settext()
    {
        // The label string is followed directly by the number, so any spacing between them has to
        // come from the string resource itself.
        nooffiles.setText(getResources().getString(R.string.nooffile)+Library.GetRecievedVideoFileCount());
        totalfiles.setText(getResources().getString(R.string.totalfilesize) +Library.GetRecievedVideoFileSize());
    }
    private void SetFont()
    {
        Constant.setFont(nooffiles,"robotolight.ttf");
        Constant.setFont(totalfiles,"robotolight.ttf");
    }
    private void SetAdapter()
    {
        // A load that finds files shows the list and buttons again, after an empty one hid them.
        buttonlayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        // Each load installs a new three-column GridLayoutManager.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        recyclerView.setHasFixedSize(true);
        // Keys 0 to size-1 mirror the list indexes, all set to false, so every fresh load starts
        // with nothing selected.
        HashMap<Integer,Boolean> hashMap = new HashMap<>();
        for(int i=0;i<list_VideoFiles.size();i++)
        {
            hashMap.put(i,false);
        }
        // The adapter receives the list and the map, and this fragment registers for its item
        // taps.
        adapter = new AdapterForVideo(getActivity(),list_VideoFiles,hashMap);
        adapter.setinterface(this);
        recyclerView.setAdapter(adapter);
        Settext();
    }

    /**
     * Hands the adapter a map with every position set to false. A null or empty list skips the
     * call, which also means it never runs before an adapter exists.
     */
    @Override
    public void DeSelectClick() {
        if(list_VideoFiles!=null && list_VideoFiles.size() >0)
        {
            HashMap<Integer,Boolean> hashMap = new HashMap<>();
            for(int i=0;i<list_VideoFiles.size();i++)
            {
                hashMap.put(i,false);
            }
            adapter.selectall(hashMap);
        }
    }

    @Override
    public void SelectClick() {
        SelectAllclick();
    }

    /**
     * Left empty; this fragment handles only video taps.
     */
    @Override
    public void OnAudioClick(int position, String path) {

    }

    /**
     * Opens a confirmation dialog, and its OK button hands the tapped video to another app for
     * playback.
     */
    @Override
    public void OnVideoClick(int position, VideoProperties videoProperties) {
        final Dialog dialog = new Dialog(getActivity(),R.style.NewDialog);
        dialog.setContentView(R.layout.delete_dialog_design);
        dialog.setCanceledOnTouchOutside(false);

        TextView title = (TextView)dialog.findViewById(R.id.titletext);
        TextView messagetext = (TextView)dialog.findViewById(R.id.messagetext);
        TextView canceltext = (TextView)dialog.findViewById(R.id.canceltext);
        TextView oktext = (TextView)dialog.findViewById(R.id.oktext);
        // Reuses the delete dialog layout, with the OK button relabelled as play.
        oktext.setText(getResources().getString(R.string.play));

        Constant.setFont(title,"robotomedium.ttf");
        Constant.setFont(messagetext,"robotolight.ttf");
        Constant.setFont(canceltext,"robotomedium.ttf");
        Constant.setFont(oktext,"robotomedium.ttf");
        messagetext.setText(getResources().getString(R.string.playvideo));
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
                    Uri contentUri = FileProvider.getUriForFile(getActivity(), "jn.app.hikecleaner",new File(videoProperties.getFilePath()));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(contentUri,"video/*");
                    // The player reads the file through the content URI only with this grant.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } else{
                    // Earlier versions accept a plain file URI, and no permission grant is needed.
                    Uri videoUri =  Uri.fromFile(new File(videoProperties.getFilePath()));
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(videoUri,"video/*");
                    startActivity(i);
                }
            }
        });
        dialog.show();
    }
    // Loads the received videos off the UI thread, then shows either the grid or the empty view
    class MyAsyncPopulateVideos extends AsyncTask<Integer,Void,ArrayList<VideoProperties>>
    {
        @Override
        protected ArrayList<VideoProperties> doInBackground(Integer... integers) {
            // Runs on a worker thread, so the list is handed to onPostExecute rather than written
            // to the field that UI code reads.
            return Library.GetRecievedVideoFile(getActivity());
        }

        @Override
        protected void onPostExecute(ArrayList<VideoProperties> result) {
            super.onPostExecute(result);
            // A fragment that was left while the scan ran has no resources to show it with.
            if (!isAdded()) {
                return;
            }
            // The field is replaced wholesale, and SetAdapter builds a new selection map, so
            // positions selected earlier do not carry over.
            list_VideoFiles = result;
            progressBar.setVisibility(View.GONE);
            // Ends the swipe spinner after a refresh; on the first load it is already off.
            swipeContainer.setRefreshing(false);
            // Null and empty results both show the empty view; SetAdapter shows the grid again.
            if(list_VideoFiles != null) {
                if (list_VideoFiles.size() != 0) {
                    SetAdapter();
                } else {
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
        }
    }
    /**
     * The counterpart of DeSelectClick: it builds a map with every position set to true and passes
     * it to adapter.selectall. The same non-empty guard means the adapter already exists.
     */
    private void SelectAllclick()
    {
        if(list_VideoFiles!=null && list_VideoFiles.size() >0)
        {
            HashMap<Integer,Boolean> hashMap = new HashMap<>();
            for(int i=0;i<list_VideoFiles.size();i++)
            {
                hashMap.put(i,true);
            }
            adapter.selectall(hashMap);
        }
    }
}
