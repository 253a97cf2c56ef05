/*
 * Lists the images from Library.GetAllProfilePic in a three-column grid and lets the user check
 * them, select or clear all, and delete the checked files after a confirmation dialog. A tap on
 * one cell opens a larger preview from which that one file can be deleted. Selection is a HashMap
 * from grid position to a checked flag; this activity builds it and hands it to the adapter, and
 * every rebuild sets positions 0 to size-1 to false. On API 23 and above the select, deselect and
 * delete buttons need both storage permissions; when either is missing they request them with
 * codes 103, 104 and 100, and onRequestPermissionsResult runs the same action once READ is
 * granted. After any deletion the list, counts and selection map are reloaded and
 * ShowMemoryActivity.updatedata is called.
 */
package jn.app.hikecleaner.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jn.app.hikecleaner.Adapter.AdapterForRecievedImages;
import jn.app.hikecleaner.Application.HikeApplication;
import jn.app.hikecleaner.Interface.ImageClickInterface;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Utility.CheckinternetConnection;
import jn.app.hikecleaner.Utility.Constant;
import jn.app.hikecleaner.Utility.Library;

/**
 * Implements ImageClickInterface so the adapter can report a tapped cell back through OnItemClick,
 * after SetAdapter registers this activity with setinterface.
 */
public class ProfilePicActivity extends AppCompatActivity implements ImageClickInterface {
    RecyclerView recyclerView;
    TextView nooffiles,totalfiles,deselecttext,selectalltext;
    RelativeLayout nodata,buttonlayout,add_layout,middlelayout;
    /**
     * Indices of this list are the keys of the selection map, so the two must be rebuilt together
     * whenever the list is reloaded.
     */
    ArrayList<Uri> profilepicimagelist;
    ImageView deletebtn;
    SwipeRefreshLayout swipeContainer;
    /**
     * Stays null until SetAdapter runs, which happens only when a load returns a non-empty list.
     */
    AdapterForRecievedImages adapter;
    Toolbar toolbar;
    TextView toolbattitle;
    /**
     * Assigned only when Initialize finds a connection, so the lifecycle methods below check it
     * for null.
     */
    AdView adview;
    /**
     * Anchor for the permission snackbars; Showsnackbar anchors on middlelayout instead.
     */
    RelativeLayout mainlayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before Initialize, because every findViewById there depends on
        // it.
        setContentView(R.layout.activity_profile_pic);

        HikeApplication.logicmethod(ProfilePicActivity.this);
        // Initialize binds the views that SetupToolbar, SetFont, GetData and Setonclick all use,
        // so it must run first.
        Initialize();
        SetupToolbar();
        SetFont();
        GetData();
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh reloads the list and, when files are found, builds a new adapter,
                // so any checked selection is dropped.
                GetData();
            }
        });
        // setting colors of the refresh bar
        swipeContainer.setColorSchemeResources(R.color.colorPrimary,R.color.colorPrimary,R.color.colorPrimary,R.color.colorPrimary);

        Setonclick();
    }

    /**
     * Loads the list and chooses the screen state: a non-empty list goes to SetAdapter, while a
     * null or empty one hides the grid and buttons and shows the no-data layout.
     */
    private void GetData() {
        profilepicimagelist= Library.GetAllProfilePic();
        if(profilepicimagelist!=null) {
            if(profilepicimagelist.size()!=0) {
                SetAdapter();
            }
            else {
                buttonlayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        }else {
            buttonlayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        // Runs in every branch so the refresh spinner stops after a pull-to-refresh; on the first
        // load from onCreate no spinner is showing.
        swipeContainer.setRefreshing(false);
    }

    /**
     * Wires the three action views. Each one runs its action directly below API 23, where storage
     * permissions are granted at install time. From API 23 it needs READ and WRITE external
     * storage both granted, or it requests them and leaves the action to
     * onRequestPermissionsResult.
     */
    private void Setonclick() {
        deselecttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(ProfilePicActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ProfilePicActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        DeselectAllclick();
                        // The two labels toggle, so only one of select-all and deselect-all is
                        // visible at a time.
                        deselecttext.setVisibility(View.GONE);
                        selectalltext.setVisibility(View.VISIBLE);
                    } else {
                        // Request code 104 ties this request to the deselect-all case in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(ProfilePicActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                    }
                }else{
                    DeselectAllclick();
                    deselecttext.setVisibility(View.GONE);
                    selectalltext.setVisibility(View.VISIBLE);
                }


            }
        });
        selectalltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(ProfilePicActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ProfilePicActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        SelectAllclick();
                        selectalltext.setVisibility(View.GONE);
                        deselecttext.setVisibility(View.VISIBLE);
                    } else {
                        // Request code 103 ties this request to the select-all case.
                        ActivityCompat.requestPermissions(ProfilePicActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                    }
                }else{
                    SelectAllclick();
                    selectalltext.setVisibility(View.GONE);
                    deselecttext.setVisibility(View.VISIBLE);
                }

            }
        });
        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (ActivityCompat.checkSelfPermission(ProfilePicActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(ProfilePicActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED )
                    {
                        Deleteclick();
                    }else {
                        // Request code 100 ties this request to the delete case.
                        ActivityCompat.requestPermissions(ProfilePicActivity.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    }
                }else{
                    Deleteclick();
                }

            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],  @NonNull int[] grantResults) {
        // Dispatches on the request code to resume the action that triggered the request. Only
        // grantResults[0] is tested, which is READ_EXTERNAL_STORAGE because it is listed first in
        // every request. An empty result array takes the denied branch.
        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            Deleteclick();
                        }
                        catch (SecurityException e){
                            System.out.println("SecurityException:\n"+e.toString());
                        }

                } else {

                    // On denial a long snackbar on mainlayout offers a Setting action, since after
                    // a refusal the user may have to grant the permission by hand.
                    final Snackbar snackbar = Snackbar.make(mainlayout, "Go to Setting and Enable Permission",  Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    TextView tv = (TextView)snackbarView.findViewById(android.support.design.R.id.snackbar_text);
                    Constant.setFont(tv, "robotomedium.ttf");
                    tv.setTextColor(getResources().getColor(R.color.white));

                    // Only this case sets the action text colour to white; cases 104 and 103 keep
                    // the snackbar's default action colour.
                    snackbar.setActionTextColor(getResources().getColor(R.color.white)).setAction("Setting", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Builds a "package:" URI for this app, so
                            // ACTION_APPLICATION_DETAILS_SETTINGS opens this app's own details
                            // screen.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });

                    snackbar.show();
                }
                break;
            }
            // Resumes deselect-all after the request made by the deselect button, with the same
            // denied handling as case 100.
            case 104:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        DeselectAllclick();
                        // The labels swap as they do when the tap needed no request.
                        deselecttext.setVisibility(View.GONE);
                        selectalltext.setVisibility(View.VISIBLE);
                    }
                    catch (SecurityException e){
                        System.out.println("SecurityException:\n"+e.toString());
                    }

                } else {

                    final Snackbar snackbar = Snackbar.make(mainlayout, "Go to Setting and Enable Permission", Snackbar.LENGTH_LONG);

                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    TextView tv = (TextView)snackbarView.findViewById(android.support.design.R.id.snackbar_text);
                    Constant.setFont(tv, "robotomedium.ttf");
                    tv.setTextColor(getResources().getColor(R.color.white));

                    snackbar.setAction("Setting", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });


                    snackbar.show();
                }
                break;
            }
            // Resumes select-all after the request made by the select-all button.
            case 103:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        SelectAllclick();
                        // The labels swap as they do when the tap needed no request.
                        selectalltext.setVisibility(View.GONE);
                        deselecttext.setVisibility(View.VISIBLE);
                    }
                    catch (SecurityException e){
                        System.out.println("SecurityException:\n"+e.toString());
                    }

                } else {

                    final Snackbar snackbar = Snackbar.make(mainlayout, "Go to Setting and Enable Permission", Snackbar.LENGTH_LONG);

                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    TextView tv = (TextView)snackbarView.findViewById(android.support.design.R.id.snackbar_text);
                    Constant.setFont(tv, "robotomedium.ttf");
                    tv.setTextColor(getResources().getColor(R.color.white));


                    snackbar.setAction("Setting", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });


                    snackbar.show();
                }
                break;
            }
        }
    }
    /**
     * Shows a message-only long snackbar on middlelayout, styled like the permission snackbars but
     * with no action.
     */
    private void Showsnackbar(String message){
        Snackbar snackbar = Snackbar.make(middlelayout,message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView tv = (TextView)snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        Constant.setFont(tv, "robotomedium.ttf");
        tv.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }
    /**
     * Collects a File for every checked position and asks for confirmation before deleting. If the
     * adapter returns a null map, nothing happens and no message is shown.
     */
    private void Deleteclick() {

        final ArrayList<File> fileToDelete=new ArrayList<>();
        HashMap<Integer,Boolean> hashMap=adapter.gethashmap();
        if(hashMap!=null){
            for(Map.Entry<Integer,Boolean> entry:hashMap.entrySet()){
                if(entry.getValue()){
                    // The map key is a grid position used as an index into profilepicimagelist,
                    // and the Uri path gives the file. For example, with five images and positions
                    // 1 and 3 checked, two files are queued.
                    fileToDelete.add(new File(profilepicimagelist.get(entry.getKey()).getPath()));
                }
            }
            if(fileToDelete.size()>0){
                // The count is captured before the dialog opens, so the snackbar reports the
                // number selected, such as "2 " plus the deleted-files string. Each delete's
                // return value is ignored.
                final String totalFilesToDelete=String.valueOf(fileToDelete.size());
                final Dialog dialog=new Dialog(ProfilePicActivity.this,R.style.NewDialog);
                dialog.setContentView(R.layout.delete_dialog_design);
                // Touching outside does not close the dialog; only cancel or ok does.
                dialog.setCanceledOnTouchOutside(false);
                TextView messagetext=(TextView)dialog.findViewById(R.id.messagetext);
                TextView canceltext=(TextView)dialog.findViewById(R.id.canceltext);
                TextView oktext=(TextView)dialog.findViewById(R.id.oktext);

                TextView titletext=(TextView)dialog.findViewById(R.id.titletext);

                Constant.setFont(titletext, "robotomedium.ttf");
                Constant.setFont(messagetext, "robotolight.ttf");
                Constant.setFont(canceltext, "robotomedium.ttf");
                Constant.setFont(oktext, "robotomedium.ttf");
                messagetext.setText(getResources().getString(R.string.deleteprofilepictitle1));
                canceltext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                oktext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed first, then each queued file is deleted in turn
                        // on the UI thread.
                        dialog.dismiss();
                        for(File file:fileToDelete){
                            file.delete();
                        }
                        Settext();
                        // The list is reloaded and a new all-false map is sized to it. This way no
                        // checked flag carries over to a position that now holds a different image
                        // after the removed ones drop out.
                        profilepicimagelist=Library.GetAllProfilePic();
                        HashMap<Integer,Boolean> newhashmap=new HashMap<>();
                        for(int i=0;i<profilepicimagelist.size();i++){
                            newhashmap.put(i,false);
                        }
                        adapter.sethashmap(newhashmap);
                        adapter.setlist(profilepicimagelist);
                        // setlist and sethashmap only hand over the new data; this call makes the
                        // grid redraw with it.
                        adapter.notifyDataSetChanged();
                        Showsnackbar(totalFilesToDelete+" "+getResources().getString(R.string.totalfiledeleted));
                        // Runs after the local refresh, so ShowMemoryActivity.updatedata is called
                        // once per confirmed delete.
                        ShowMemoryActivity.updatedata();

                    }
                });

                dialog.show();
            }
            else{
                // ask the user to select at least one file to delete
                Showsnackbar(getResources().getString(R.string.selectfileerror));
            }
        }
    }

    /**
     * Marks every position 0 to size-1 as true and passes the map to adapter.selectall. It does
     * nothing when the list is null or empty, and then the adapter may never have been created.
     */
    private void SelectAllclick() {
        if(profilepicimagelist!=null&&profilepicimagelist.size()>0){
            HashMap<Integer,Boolean> hashMap=new HashMap<>();
            for(int i=0;i<profilepicimagelist.size();i++){
                hashMap.put(i,true);
            }
            adapter.selectall(hashMap);
        }
    }
    /**
     * Same as SelectAllclick but with every flag false, and it goes through the same selectall
     * call.
     */
    private void DeselectAllclick() {
        if(profilepicimagelist!=null&&profilepicimagelist.size()>0){
            HashMap<Integer,Boolean> hashMap=new HashMap<>();
            for(int i=0;i<profilepicimagelist.size();i++){
                hashMap.put(i,false);
            }
            adapter.selectall(hashMap);
        }
    }

    private void SetFont() {
        Constant.setFont(nooffiles, "robotolight.ttf");
        Constant.setFont(totalfiles, "robotolight.ttf");

    }

    /**
     * Binds the views, sets up the banner area and fills the count labels before any list has been
     * loaded.
     */
    private void Initialize() {
        recyclerView=(RecyclerView)findViewById(R.id.imagelist);
        nooffiles=(TextView)findViewById(R.id.nooffiletext);
        totalfiles=(TextView)findViewById(R.id.totalsizetext);
        selectalltext=(TextView)findViewById(R.id.selectalltext);
        nodata=(RelativeLayout) findViewById(R.id.nodatarelative);
        deletebtn = (ImageView) findViewById(R.id.menu_delete);
        buttonlayout=(RelativeLayout)findViewById(R.id.buttonlayout);
        add_layout=(RelativeLayout)findViewById(R.id.addlayout);
        middlelayout=(RelativeLayout)findViewById(R.id.middlelayout);
        deselecttext=(TextView) findViewById(R.id.deselecttext);
        swipeContainer = (SwipeRefreshLayout)findViewById(R.id.swipeContainer);
        mainlayout=(RelativeLayout) findViewById(R.id.activity_images_grid);
        // The banner is created only if a connection exists when the screen opens. Otherwise the
        // ad area is hidden and adview stays null for the rest of the activity's life.
        if (CheckinternetConnection.isConnectionAvailable(ProfilePicActivity.this)) {
            adview = HikeApplication.getBanner_Addview(ProfilePicActivity.this);
            add_layout.addView(adview);
        }else {
            add_layout.setVisibility(View.GONE);
        }
        // Settext reads the counts from Library directly, so the labels can be filled before
        // GetData runs.
        Settext();
        Constant.setFont(deselecttext, "robotolight.ttf");
        Constant.setFont(selectalltext, "robotolight.ttf");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause, resume and destroy are forwarded to the banner when one was created.
        if(adview!=null){
            adview.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adview!=null){
            adview.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adview!=null){
            adview.resume();
        }
    }

    /**
     * Each label joins a string resource with a value from Library. The count and size come from
     * their own Library calls, not from profilepicimagelist.
     */
    private void Settext() {
        nooffiles.setText(getResources().getString(R.string.nooffile)+ Library.GetAllProfilePicCount());
        totalfiles.setText(getResources().getString(R.string.totalfilesize) + Library.GetAllProfilePicSize());

    }

    /**
     * Builds a new grid and adapter for the current list, replacing any earlier adapter and its
     * selection.
     */
    private void SetAdapter() {
        // A load that finds files shows the list and buttons again, after an empty one hid them.
        buttonlayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        // Three images per row.
        recyclerView.setLayoutManager(new GridLayoutManager(ProfilePicActivity.this, 3));
        recyclerView.setHasFixedSize(true);
        // The fresh map has one false entry per list index, for example keys 0, 1 and 2 for three
        // images.
        HashMap<Integer,Boolean> hashMap=new HashMap<>();
        for(int i=0;i<profilepicimagelist.size();i++){
            hashMap.put(i,false);
        }
        adapter=new AdapterForRecievedImages(ProfilePicActivity.this,profilepicimagelist,hashMap);
        adapter.setinterface(this);
        recyclerView.setAdapter(adapter);
        // Refreshes the labels so they match the list just loaded.
        Settext();
    }




    /**
     * Installs the toolbar as the action bar; the logo image finishes the activity and so acts as
     * a back button.
     */
    private void SetupToolbar() {
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbattitle=(TextView)findViewById(R.id.appname);
        ImageView logo=(ImageView)findViewById(R.id.logoimage);
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Constant.setFont(toolbattitle, "robotomedium.ttf");
        setSupportActionBar(toolbar);
    }

    @Override
    public void OnItemClick(int position, final Uri imagepath) {
        final Dialog dialog=new Dialog(ProfilePicActivity.this,R.style.NewDialog);
        dialog.setContentView(R.layout.show_iamge_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView deletetext=(TextView) dialog.findViewById(R.id.deleettext);
        TextView canceltext=(TextView)dialog.findViewById(R.id.canceltext);
        ImageView imageview=(ImageView)dialog.findViewById(R.id.image_item);

        Constant.setFont(deletetext, "robotomedium.ttf");
        Constant.setFont(canceltext, "robotomedium.ttf");
       // Glide loads the image from the Uri; if loading fails, the view shows a plain white
       // drawable.
       Glide.with(ProfilePicActivity.this).load(imagepath).error(new ColorDrawable(Color.parseColor("#ffffff"))).into(imageview);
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
                // The file is built from the Uri path, as in Deleteclick, and the delete result is
                // not checked.
                File file=new File(imagepath.getPath());
                file.delete();
                // Repeats the reload from the bulk delete so the grid, labels and selection map
                // match what is left, then confirms with a short toast.
                Settext();
                profilepicimagelist=Library.GetAllProfilePic();
                HashMap<Integer,Boolean> newhashmap=new HashMap<>();
                for(int i=0;i<profilepicimagelist.size();i++){
                    newhashmap.put(i,false);
                }
                adapter.sethashmap(newhashmap);
                adapter.setlist(profilepicimagelist);
                adapter.notifyDataSetChanged();
                Toast.makeText(ProfilePicActivity.this,"Image Deleted!",Toast.LENGTH_SHORT).show();
                // ShowMemoryActivity.updatedata is called after every single-image delete as well.
                ShowMemoryActivity.updatedata();
            }
        });
        dialog.show();
    }
}
