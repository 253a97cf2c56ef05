/*
 * Lists received audio files in a one-column list, lets the user pick files to delete or open one
 * in a player, and keeps the hosting activity's select-all and deselect calls wired to this list.
 * onCreateView binds the views and starts a background scan through MyAsync. Its onPostExecute
 * either builds the adapter or shows the empty panel, and a swipe repeats that scan. audiolist and
 * the adapter's position-to-selected map share indexes, so every reload or deletion rebuilds both
 * together. A confirmed deletion rescans the folder, resets every selection to false and asks
 * ShowMemoryActivity to refresh its figures.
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

/**
 * Built by the activity, which hands itself in so this fragment can register as its select and
 * deselect listener, hence the lint suppression; a fragment the system recreates registers in
 * onCreateView.
 */
@SuppressLint("ValidFragment")
public class RecievedAudioFragment extends Fragment implements VideoClickInterface, SelectClickInterface {

    View view;
    RecyclerView recyclerView;
    TextView nooffiles, totalfiles;
    RelativeLayout nodata, mainrelative, buttonlayout;
    /**
     * Current scan result; its indexes are the keys of the adapter's selection map, so it is only
     * replaced together with a new map.
     */
    ArrayList<AudioProperties> audiolist;
    ImageView deletebtn;
    /**
     * Null until a scan returns at least one file; a non-null, non-empty audiolist implies it has
     * been built, which the select handlers rely on.
     */
    AdapterForAudio adapter;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeContainer;


    /**
     * Registers before any view exists, so the activity can call SelectClick and DeSelectClick on
     * this fragment as soon as it is created.
     */
    public RecievedAudioFragment(final AudioTabActivity audioTabActivity) {
        audioTabActivity.setrecievedinterface(this);
    }

    /**
     * The framework recreates the fragment through this one; onCreateView then registers it.
     */
    public RecievedAudioFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.commonaudiofragment, container, false);
        ((AudioTabActivity) getActivity()).setrecievedinterface(this);
        // Initialize must run first, because SetFont, GetData and the listeners below all use the
        // views it binds.
        Initialize();
        SetFont();
        // Starts the scan asynchronously; the list appears later in MyAsync.onPostExecute, and the
        // progress bar shown by Initialize covers the wait.
        GetData();
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull rescans and builds a new adapter, so any selection made before the pull
                // is dropped.
                GetData();
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        Setonclick();
        return view;

    }

    private void GetData() {
        // An AsyncTask instance can run only once, so each load needs a new MyAsync.
        new MyAsync().execute();
    }

    private void Setonclick() {
        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteClick();
            }
        });
    }

    private void DeleteClick() {

        final ArrayList<File> fileToDelete = new ArrayList<>();
        // The adapter is only created once a scan finds files; before that there is no map and
        // the click does nothing.
        HashMap<Integer, Boolean> hashMap = adapter == null ? null : adapter.gethashmap();
        if (hashMap != null) {

            // Each true entry's key is a position in audiolist; for example {0=true, 1=false,
            // 2=true} collects the files at positions 0 and 2.
            for (Map.Entry<Integer, Boolean> entry : hashMap.entrySet()) {
                if (entry.getValue()) {
                    fileToDelete.add(new File(audiolist.get(entry.getKey()).getFilePath()));
                }
            }

            if (fileToDelete.size() != 0) {
                // Fixed before deleting, so the snackbar reports how many files were selected; for
                // two picked files the text is "2 " followed by the totalfiledeleted string.
                final String totalFilesToDelete = String.valueOf(fileToDelete.size());
                final Dialog dialog = new Dialog(getActivity(), R.style.NewDialog);
                dialog.setContentView(R.layout.delete_dialog_design);
                dialog.setCanceledOnTouchOutside(false);
                TextView titletext = (TextView) dialog.findViewById(R.id.titletext);
                TextView messagetext = (TextView) dialog.findViewById(R.id.messagetext);
                TextView canceltext = (TextView) dialog.findViewById(R.id.canceltext);
                TextView oktext = (TextView) dialog.findViewById(R.id.oktext);

                Constant.setFont(titletext, "robotomedium.ttf");
                Constant.setFont(messagetext, "robotolight.ttf");
                Constant.setFont(canceltext, "robotomedium.ttf");
                Constant.setFont(oktext, "robotomedium.ttf");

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
                        for (File file : fileToDelete) {
                            // Whatever delete returns, the rescan below decides what the list
                            // shows next.
                            file.delete();
                        }
                        // Settext reads the count and size from Library afresh, so the labels
                        // reflect the files just removed.
                        Settext();
                        // Rescans on the UI thread and sizes a new all-false map to the new list,
                        // so old positions cannot point at rows that have shifted.
                        audiolist = Library.GetRecievedAudioFile();
                        HashMap<Integer, Boolean> hashMap = new HashMap<>();
                        for (int i = 0; i < audiolist.size(); i++) {
                            hashMap.put(i, false);
                        }
                        adapter.sethashmap(hashMap);
                        adapter.setlist(audiolist);
                        adapter.notifyDataSetChanged();
                        Showsnackbar(totalFilesToDelete + " " + getResources().getString(R.string.totalfiledeleted));
                        // Static call, so the memory summary screen updates without this fragment
                        // holding a reference to it.
                        ShowMemoryActivity.updatedata();
                    }
                });

                dialog.show();
            } else {
                // Reached when the selection map exists but none of its entries is true.
                Showsnackbar(getResources().getString(R.string.selectfileerror));
            }
        }
    }

    /**
     * Anchored on mainrelative; the inner text view is found by the support library's
     * snackbar_text id so its font and colour can be restyled.
     */
    private void Showsnackbar(String s) {

        Snackbar snackbar = Snackbar
                .make(mainrelative, s, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        Constant.setFont(textView, "robotomedium.ttf");
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    /**
     * Called only with a non-empty audiolist; each load replaces any earlier adapter and its map
     * with new ones in which every entry is false.
     */
    private void SetAdapter() {

        // A load that finds files shows the list and buttons again, after an empty one hid them.
        buttonlayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        HashMap<Integer, Boolean> hashMap = new HashMap<>();
        for (int i = 0; i < audiolist.size(); i++) {
            hashMap.put(i, false);
        }
        adapter = new AdapterForAudio(getActivity(), audiolist, hashMap);
        adapter.setinterface(RecievedAudioFragment.this);
        recyclerView.setAdapter(adapter);
        Settext();


    }

    private void Initialize() {

        recyclerView = (RecyclerView) view.findViewById(R.id.audiolist);
        nodata = (RelativeLayout) view.findViewById(R.id.nodatarelative);
        mainrelative = (RelativeLayout) view.findViewById(R.id.mainrelative);
        deletebtn = (ImageView) view.findViewById(R.id.menu_delete);
        buttonlayout = (RelativeLayout) view.findViewById(R.id.buttonlayout);
        nooffiles = (TextView) view.findViewById(R.id.nooffiletext);
        totalfiles = (TextView) view.findViewById(R.id.totalsizetext);
        progressBar = (ProgressBar) view.findViewById(R.id.ProgressBar);
        // Visible from the start; only MyAsync.onPostExecute hides it.
        progressBar.setVisibility(View.VISIBLE);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        // The labels are filled from Library straight away and do not wait for the scan to finish.
        Settext();


    }

    private void SetFont() {

        Constant.setFont(nooffiles, "robotolight.ttf");
        Constant.setFont(totalfiles, "robotolight.ttf");
    }

    /**
     * Appends the count and total size from Library to their label strings; audiolist is not
     * consulted.
     */
    private void Settext() {

        nooffiles.setText(getResources().getString(R.string.nooffile) + Library.GetRecievedAudioFielCount());
        totalfiles.setText(getResources().getString(R.string.totalfilesize) + Library.GetRecievedAudioFielSize());

    }

    @Override
    public void DeSelectClick() {
        // A non-empty audiolist is only ever set right before SetAdapter or inside the delete
        // callback, so adapter is non-null here.
        if (audiolist != null) {
            if (audiolist.size() > 0) {
                HashMap<Integer, Boolean> hashMap = new HashMap<>();
                for (int i = 0; i < audiolist.size(); i++) {
                    hashMap.put(i, false);
                }
                adapter.selectall(hashMap);
            }
        }
    }

    /**
     * Builds a map with every position true and hands it to adapter.selectall, under the same
     * guards as DeSelectClick.
     */
    private void SelectAllclick() {

        if (audiolist != null) {
            if (audiolist.size() > 0) {
                HashMap<Integer, Boolean> hashMap = new HashMap<>();
                for (int i = 0; i < audiolist.size(); i++) {
                    hashMap.put(i, true);
                }
                adapter.selectall(hashMap);
            }
        }
    }

    @Override
    public void SelectClick() {
        SelectAllclick();
    }

    @Override
    public void OnAudioClick(final int position, final String path) {

        final Dialog dialog = new Dialog(getActivity(), R.style.NewDialog);
        dialog.setContentView(R.layout.delete_dialog_design);
        dialog.setCanceledOnTouchOutside(false);
        TextView titletext = (TextView) dialog.findViewById(R.id.titletext);
        TextView messagetext = (TextView) dialog.findViewById(R.id.messagetext);
        TextView canceltext = (TextView) dialog.findViewById(R.id.canceltext);
        TextView oktext = (TextView) dialog.findViewById(R.id.oktext);
        oktext.setText(getResources().getString(R.string.play));

        Constant.setFont(titletext, "robotomedium.ttf");
        Constant.setFont(messagetext, "robotolight.ttf");
        Constant.setFont(canceltext, "robotomedium.ttf");
        Constant.setFont(oktext, "robotomedium.ttf");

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

                // File URIs are not allowed to leave the app from API 24 on, so a content URI is used there
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority string must match a FileProvider declared for the app,
                    // otherwise getUriForFile throws.
                    Uri audioUri = FileProvider.getUriForFile(getActivity(), "jn.app.hikecleaner", new File(path));
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(audioUri, "audio/*");
                    // The player reads the file through the content URI only with this grant.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);

                } else {
                    // Below API 24 another app accepts a plain file URI.
                    Uri audioUri = Uri.fromFile(new File(path));
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(audioUri, "audio/*");
                    startActivity(intent);
                }
            }
        });

        dialog.show();
    }

    @Override
    public void OnVideoClick(int position, VideoProperties video) {

    }

    /**
     * Runs the folder scan off the UI thread and applies the result back on it.
     */
    class MyAsync extends AsyncTask<Void, Void, ArrayList<AudioProperties>> {


        @Override
        protected ArrayList<AudioProperties> doInBackground(Void... voids) {
            return Library.GetRecievedAudioFile();
        }

        @Override
        protected void onPostExecute(ArrayList<AudioProperties> result) {
            super.onPostExecute(result);
            // A fragment that was left while the scan ran has no resources to show it with.
            if (!isAdded()) {
                return;
            }
            // A null result and an empty result both lead to the empty panel; only a non-empty
            // list builds an adapter.
            audiolist = result;

            progressBar.setVisibility(View.GONE);
            if (audiolist != null) {
                if (audiolist.size() != 0) {
                    SetAdapter();
                } else {
                    buttonlayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                }
            } else {
                buttonlayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }

            // Stops the pull indicator after the first load and after a swipe alike; a result that
            // arrives once the fragment is detached returns early above and skips this.
            swipeContainer.setRefreshing(false);
        }
    }
}
