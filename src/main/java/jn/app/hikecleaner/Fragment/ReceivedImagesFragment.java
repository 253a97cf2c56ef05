/*
 * Shows received images in a three-column grid with per-item selection, pull-to-refresh, bulk
 * delete and single-image delete. The adapter reports taps through ImageClickInterface. The
 * hosting ImagesGridActivity forwards select-all and deselect-all through SelectClickInterface.
 * Selection is a map from list position to a flag. Because of that, every change to the file list
 * must rebuild both the list and the map with matching size. After any delete the list is re-read
 * from Library and all selections are cleared. The counters are refreshed, and
 * ShowMemoryActivity.updatedata is called so the memory summary follows.
 */
package jn.app.hikecleaner.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jn.app.hikecleaner.Activity.ImagesGridActivity;
import jn.app.hikecleaner.Activity.ShowMemoryActivity;
import jn.app.hikecleaner.Adapter.AdapterForRecievedImages;
import jn.app.hikecleaner.Interface.ImageClickInterface;
import jn.app.hikecleaner.Interface.SelectClickInterface;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Utility.Constant;
import jn.app.hikecleaner.Utility.Library;

/**
 * The lint check against fragment constructors with arguments is suppressed because such a
 * constructor is declared below.
 */
@SuppressLint("ValidFragment")
public class ReceivedImagesFragment extends Fragment implements ImageClickInterface,SelectClickInterface
{
    View view;
    TextView nooffiles,totalfiles;
    RecyclerView recyclerView;
    AdapterForRecievedImages adapter;
    /**
     * Positions in this list are the keys of the adapter's selection map, so the two must always
     * be replaced together.
     */
    ArrayList<Uri> recievedimagelist;
    RelativeLayout buttonlayout,nodata,mainrelative;
    ImageView deletebtn;
    SwipeRefreshLayout swipeContainer;

    /**
     * Registers this fragment with the activity's select and deselect callbacks.
     */
    public ReceivedImagesFragment(ImagesGridActivity activity)
    {
        activity.setinterface(this);
    }

    /**
     * The framework recreates the fragment through this one; onCreateView then registers it.
     */
    public ReceivedImagesFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.receivedimagesfragment, container, false);
        ((ImagesGridActivity) getActivity()).setinterface(this);
        // Must run before GetData and SetFont, which use the views it looks up.
        Initialize();
        GetData();
        SetFont();
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh builds a new adapter through SetAdapter, so any current selection is
                // discarded.
                GetData();
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary);
        Setonclick();
        return view;
    }

    private void GetData() {
        // A null result and an empty list both lead to the no-data panel. On that path the
        // previous adapter, if any, is left in place but hidden.
        recievedimagelist=Library.GetAllRecievedImages();
        if (recievedimagelist!=null)
        {
            if (recievedimagelist.size()!=0)
            {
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
        // Cleared on every path so the refresh spinner stops whether or not images were found.
        swipeContainer.setRefreshing(false);
    }

    private void Setonclick() {
        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteClick();
            }
        });
    }

    private void DeleteClick() {
        final ArrayList<File> fileToDelete=new ArrayList<>();
        // Entries map list positions to selection state; only the true ones are collected below.
        HashMap<Integer ,Boolean> hashmap= adapter.gethashmap();
        if (hashmap!=null)
        {
            for (Map.Entry<Integer,Boolean> entry : hashmap.entrySet()) {
                if (entry.getValue()==true)
                {

                    // E.g. a map {0=false, 2=true} turns item 2's Uri path into the one file to
                    // delete.
                    fileToDelete.add(new File(recievedimagelist.get(entry.getKey()).getPath()));
                }
            }
            // With nothing selected a snackbar explains why and no dialog opens.
            if (!(fileToDelete.size()>0))
            {
                Showsnackbar(getResources().getString(R.string.selectfileerror));
            }

            else
            {
                // Taken from the selection before deleting, so the final message reports how many
                // files were chosen.
                final String totalFilesToDelete = String.valueOf(fileToDelete.size());
                final Dialog dialog = new Dialog(getActivity(),R.style.NewDialog);
                dialog.setContentView(R.layout.delete_dialog_design);
                dialog.setCanceledOnTouchOutside(false);
                TextView messagetext=(TextView)dialog.findViewById(R.id.messagetext);
                TextView canceltext=(TextView)dialog.findViewById(R.id.canceltext);
                TextView oktext=(TextView)dialog.findViewById(R.id.oktext);
                Constant.setFont(dialog.findViewById(R.id.titletext), "robotomedium.ttf");
                Constant.setFont(messagetext, "robotolight.ttf");
                Constant.setFont(canceltext, "robotomedium.ttf");
                Constant.setFont(oktext, "robotomedium.ttf");
                messagetext.setText(getResources().getString(R.string.deleteimagetitle1));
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
                        for (File aFileToDelete : fileToDelete) {
                            aFileToDelete.delete();
                        }
                        Settext();
                        // Deletion shifts positions, so the old map no longer fits. A new
                        // all-false map is sized to the re-read list and given to the existing
                        // adapter together with that list.
                        recievedimagelist=Library.GetAllRecievedImages();
                        HashMap<Integer,Boolean>hmap=new HashMap<>();
                        for (int i = 0;i<recievedimagelist.size();i++)
                        {
                            hmap.put(i,false);
                        }
                        adapter.sethashmap(hmap);
                        adapter.setlist(recievedimagelist);
                        adapter.notifyDataSetChanged();
                        Showsnackbar(totalFilesToDelete+" "+getResources().getString(R.string.totalfiledeleted));
                        // Static hook so the memory screen recomputes its totals after files are
                        // removed.
                        ShowMemoryActivity.updatedata();
                    }
                });
                dialog.show();
            }
        }


    }
    private void Showsnackbar(String message){
        // Anchored to the fragment's root layout, with the text view found by the support
        // library's snackbar_text id for restyling.
        Snackbar snackbar = Snackbar.make(mainrelative, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        Constant.setFont(textView, "robotomedium.ttf");
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    private void SetAdapter() {
        // A load that finds files shows the list and buttons again, after an empty one hid them.
        buttonlayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        // Every call installs a fresh layout manager and adapter, so SetAdapter doubles as a full
        // reset of the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        recyclerView.setHasFixedSize(true);
        // Initial selection: e.g. five images give keys 0 to 4, all false.
        HashMap<Integer,Boolean>hmap=new HashMap<>();
        for (int i = 0;i<recievedimagelist.size();i++)
            hmap.put(i,false);
        adapter = new AdapterForRecievedImages(getActivity(), recievedimagelist, hmap);
        adapter.setinterface(this);
        recyclerView.setAdapter(adapter);
        Settext();
    }

    private void Initialize() {
        nooffiles=(TextView)view.findViewById(R.id.nooffiletext);
        totalfiles=(TextView)view.findViewById(R.id.totalsizetext);
        recyclerView=(RecyclerView)view.findViewById(R.id.imagelist);
        nodata=(RelativeLayout)view.findViewById(R.id.nodatarelative);
        mainrelative=(RelativeLayout)view.findViewById(R.id.mainrelative);
        buttonlayout=(RelativeLayout)view.findViewById(R.id.buttonlayout);
        deletebtn=(ImageView)view.findViewById(R.id.menu_delete);
        swipeContainer=(SwipeRefreshLayout)view.findViewById(R.id.swipeContainer);
        Settext();
    }

    private void Settext() {
        nooffiles.setText(getResources().getString(R.string.nooffile)+Library.GetAllRecievedImageCount());
        // Counts and sizes come from Library directly, not from recievedimagelist, so they reflect
        // the files on disk at the time of the call.
        totalfiles.setText(getResources().getString(R.string.totalfilesize)+Library.GetAllRecievedImageSize());
    }
    private void SetFont() {
        Constant.setFont(nooffiles,"robotolight.ttf");
        Constant.setFont(totalfiles,"robotolight.ttf");
    }

    @Override
    public void DeSelectClick() {
        // Without images there is nothing to deselect, so the adapter is not touched.
        if (recievedimagelist!=null)
        {
            if (recievedimagelist.size()>0)
            {
                HashMap<Integer,Boolean> hashMap=new HashMap<>();
                for (int i = 0;i<recievedimagelist.size();i++)
                {
                    hashMap.put(i,false);
                }
                adapter.selectall(hashMap);
            }
        }
    }

    private void SelectAllclick() {
        if (recievedimagelist!=null)
        {
            if (recievedimagelist.size()>0)
            {
                HashMap<Integer,Boolean> hashMap=new HashMap<>();
                for (int i = 0;i<recievedimagelist.size();i++)
                {
                    // The same size map as deselect, with every flag true; selectall applies
                    // whichever map it receives.
                    hashMap.put(i,true);
                }
                adapter.selectall(hashMap);
            }
        }
    }

    @Override
    public void SelectClick() {
        SelectAllclick();
    }

    /**
     * Opens a preview of the tapped image with options to delete or cancel; the position is not
     * used.
     */
    @Override
    public void OnItemClick(int position, final Uri imagepath) {
        final Dialog dialog = new Dialog(getActivity(),R.style.NewDialog);
        dialog.setContentView(R.layout.show_iamge_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView deletetext=(TextView)dialog.findViewById(R.id.deleettext);
        TextView canceltext=(TextView)dialog.findViewById(R.id.canceltext);
        ImageView imageview =(ImageView)dialog.findViewById(R.id.image_item);
        Constant.setFont(deletetext, "robotomedium.ttf");
        Constant.setFont(canceltext, "robotomedium.ttf");
        Glide.with(getActivity())
                .load(imagepath)
                .error(new ColorDrawable(Color.parseColor("#ffffff")))
                .into(imageview);
        canceltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        deletetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Deletes the file behind the Uri path. It then repeats the bulk-delete refresh:
                // re-read the list, reset the selection map, and notify the adapter and the memory
                // screen.
                new File(imagepath.getPath()).delete();
                Settext();
                recievedimagelist=Library.GetAllRecievedImages();
                HashMap<Integer,Boolean>hmap=new HashMap<>();
                for (int i = 0;i<recievedimagelist.size();i++)
                {
                    hmap.put(i,false);
                }
                adapter.sethashmap(hmap);
                adapter.setlist(recievedimagelist);
                adapter.notifyDataSetChanged();
                Showsnackbar(getResources().getString(R.string.imagedeleted));
                ShowMemoryActivity.updatedata();
            }
        });
        dialog.show();
    }
}
