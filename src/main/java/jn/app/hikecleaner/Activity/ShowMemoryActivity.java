/*
 * Shows the storage totals for one media category of the cleaner and lets the user open that
 * category or delete all of its files. The category arrives as the intent extra "key", a string
 * "1" to "7" (images, videos, audio, profile pictures, stickers, GIFs, backups), and every handler
 * branches on it. onCreate binds the views, sets fonts, fills in the file count and size from
 * Library, then wires the clicks. Storage actions first check read and write permission on API 23
 * and up. Delete all asks for confirmation in a dialog, deletes each listed file, then reads the
 * totals again.
 */
package jn.app.hikecleaner.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import jn.app.hikecleaner.Application.HikeApplication;
import jn.app.hikecleaner.Model.AudioProperties;
import jn.app.hikecleaner.Model.VideoProperties;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Utility.CheckinternetConnection;
import jn.app.hikecleaner.Utility.Constant;
import jn.app.hikecleaner.Utility.Library;

public class ShowMemoryActivity extends AppCompatActivity {
    /**
     * Root layout of the screen; Showsnackbar anchors every message to it.
     */
    LinearLayout mainlinear;
    /**
     * The card and file areas behave the same way: each checks permissions, then checks that the
     * category has files, before opening the category screen.
     */
    LinearLayout cardlinear, filelinear;
    ImageView back;
    /**
     * Banner ad. It stays null when no connection was available in Initialize, which is why
     * onPause, onResume and onDestroy test it before use.
     */
    AdView adview;
    /**
     * Extras of the launching intent, read once in onCreate.
     */
    Bundle bundle;
    /**
     * These are static so that updatedata() can refresh the screen from outside without an
     * instance. Each new onCreate overwrites them, so they always point at the most recently
     * created screen; onDestroy clears them.
     */
    static String key;
    /**
     * Lets updatedata() read string resources, since a static method has no activity of its own.
     * onDestroy also compares it with this to tell whether this screen is the one the static
     * fields point at.
     */
    static Context context;
    /**
     * Title, file count, size, and the Select and Delete all actions. Both Setcounttext and
     * updatedata write to these.
     */
    static TextView titletext, totalfilecounttext, totalmbcounttext, selecttext, deletealltext;
    /**
     * Fixed labels next to the counts; only their fonts are set.
     */
    TextView filetext, mbtext;
    /**
     * Container for the banner ad; it is hidden when no connection is available at creation time.
     */
    RelativeLayout add_layout;

    /**
     * Order matters here. context is set before anything else, and Initialize binds the views that
     * Setfont, Setcounttext and Setonclick then use, so calling any of those first would find null
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_memory);
        HikeApplication.logicmethod3(this);
        context = this;
        bundle = getIntent().getExtras();
        // With no extras, the key keeps its previous static value, or null when no screen is open.
        // Setcounttext() tolerates null, but the click handlers call key.equals and
        // Integer.parseInt, which need a non-null numeric key.
        if (bundle != null) {
            key = bundle.getString("key");
        }
        // Initialize also replaces the static view fields with this screen's views, so from here
        // on updatedata() repaints this screen.
        Initialize();
        Setfont();
        Setcounttext();
        Setonclick();
    }

    /**
     * Wires five views. The card and file areas go through CheckDataAndGoNext, which refuses with
     * a snackbar when the category is empty. Select goes straight to GoNext, Delete all goes to
     * Deletedata, and back just finishes the screen.
     */
    private void Setonclick() {
        cardlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runtime permissions exist only from API 23 (M); below that they are granted at
                // install time, so the action runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        CheckDataAndGoNext();
                    } else {
                        // When either permission is missing, the action does not run on this tap;
                        // the system permission request is shown instead, tagged with code 104.
                        // The other three handlers use 105, 100 and 101.
                        ActivityCompat.requestPermissions(ShowMemoryActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                    }
                } else {
                    CheckDataAndGoNext();
                }
            }
        });

        // Same flow as the card area; only the request code, 105, differs.
        filelinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        CheckDataAndGoNext();
                    } else {
                        ActivityCompat.requestPermissions(ShowMemoryActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 105);
                    }
                } else {
                    CheckDataAndGoNext();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() leads to onDestroy, which clears the static fields if this is the most
                // recently created screen.
                finish();
            }
        });

        // There is no count check here. Setcounttext sets this view to GONE whenever the category
        // count is 0, so a visible Select means the count was non-zero at the last refresh.
        selecttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        GoNext();
                    } else {
                        ActivityCompat.requestPermissions(ShowMemoryActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    }
                } else {
                    GoNext();
                }
            }
        });

        // No count check is needed here either: Deletedata fetches the file lists itself and shows
        // a snackbar instead of the dialog when they are empty.
        deletealltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Deletedata();
                    } else {
                        ActivityCompat.requestPermissions(ShowMemoryActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                    }
                } else {
                    Deletedata();
                }
            }
        });

    }

    /**
     * Opens the category only when Library reports at least one file for it; otherwise a snackbar
     * naming the category says there is nothing to show. Example: with key "3" and
     * GetTotalAudioFile() returning 0, the no-audio message appears and no screen starts.
     */
    private void CheckDataAndGoNext() {
        // The counts are read at tap time, not taken from the numbers on screen, so files added or
        // removed since the last refresh are taken into account.
        if (key.equals("1")) {
            if (Library.GetTotalImagesFile() != 0) {
                GoNext();
            } else {
                Showsnackbar(getResources().getString(R.string.noimages));
            }
        } else if (key.equals("2")) {
            if (Library.GetTotalVedioFile() != 0) {
                GoNext();
            } else {
                Showsnackbar(getResources().getString(R.string.noivideo));
            }
        } else if (key.equals("3")) {
            if (Library.GetTotalAudioFile() != 0) {
                GoNext();
            } else {
                Showsnackbar(getResources().getString(R.string.noaudio));
            }
        } else if (key.equals("4")) {
            if (Library.GetTotalProfileFile() != 0) {
                GoNext();
            } else {
                Showsnackbar(getResources().getString(R.string.noprofilepicture));
            }
        } else if (key.equals("5")) {
            if (Library.GetAllStickerFile() != 0) {
                GoNext();
            } else {
                Showsnackbar(getResources().getString(R.string.nosticker));
            }
        } else if (key.equals("6")) {
            if (Library.GetTotalGifFile() != 0) {
                GoNext();
            } else {
                Showsnackbar(getResources().getString(R.string.nogif));
            }
        } else if (key.equals("7")) {
            if (Library.GetTotalBackupFile() != 0) {
                GoNext();
            } else {
                Showsnackbar(getResources().getString(R.string.nobackup));
            }
        } else {
            if (Library.GetTotalImagesFile() != 0) {
                GoNext();
            } else {
                Showsnackbar(getResources().getString(R.string.noimages));
            }
        }
    }

    /**
     * For the matching category, fetches the file lists and then shows either a confirm dialog or,
     * when the lists are empty, a snackbar. A number outside 1 to 7 matches no branch and nothing
     * happens. The lists are fetched before the dialog opens, and the OK handler deletes exactly
     * those entries.
     */
    private void Deletedata() {
        int selectedposition = Integer.parseInt(key);
        if (selectedposition == 1) {
            // Images come as two lists, received and sent. The dialog appears when their combined
            // size is positive, e.g. 3 received + 0 sent = 3.
            ArrayList<Uri> recievedimagelist = Library.GetAllRecievedImages();
            ArrayList<Uri> sentimagelist = Library.GetAllSentImages();
            if (recievedimagelist.size() + sentimagelist.size() > 0) {
                // Every category builds its dialog from the same delete layout with the NewDialog
                // style. A touch outside the dialog does not close it.
                final Dialog dialog = new Dialog(this, R.style.NewDialog);
                dialog.setContentView(R.layout.delete_dialog_design);
                dialog.setCanceledOnTouchOutside(false);
                // These locals shadow the static titletext. The dialog's own title view is only
                // given a font here, not text.
                TextView titletext = (TextView) dialog.findViewById(R.id.titletext);
                TextView messagetext = (TextView) dialog.findViewById(R.id.messagetext);
                TextView canceltext = (TextView) dialog.findViewById(R.id.canceltext);
                TextView oktext = (TextView) dialog.findViewById(R.id.oktext);
                Constant.setFont(titletext, "robotomedium.ttf");
                Constant.setFont(messagetext, "robotolight.ttf");
                Constant.setFont(canceltext, "robotomedium.ttf");
                Constant.setFont(oktext, "robotomedium.ttf");
                // Only the message differs between categories; the title, Cancel and OK views come
                // from the layout as they are.
                messagetext.setText(getResources().getString(R.string.deleteimagetitle));

                canceltext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel just closes the dialog; nothing is deleted and the counts stay as
                        // they were.
                        dialog.dismiss();
                    }
                });

                oktext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes before the deletes run. The deletes run on the UI
                        // thread inside the click, so a long list keeps the screen busy until the
                        // loops finish.
                        dialog.dismiss();
                        for (Uri path : recievedimagelist) {
                            // Each Uri's path component becomes a File, and the loop moves on to
                            // the next entry whatever delete() returns.
                            File file = new File(path.getPath());
                            file.delete();
                        }
                        for (Uri uri : sentimagelist) {
                            File file = new File(uri.getPath());
                            file.delete();
                        }
                        // The new totals come from fresh Library calls, not from the lists just
                        // processed.
                        totalmbcounttext.setText(Library.GetTotalImagesSize());
                        // Concatenating with an empty string turns the int count into text.
                        // Passing the bare int to setText would be taken as a string resource id.
                        totalfilecounttext.setText("" + Library.GetTotalImagesFile());
                        // Hides Select and Delete all once the category is empty.
                        Setcounttext();
                        Showsnackbar(getResources().getString(R.string.allimagefiledeleted));
                    }
                });
                dialog.show();
            } else {
                Showsnackbar(getResources().getString(R.string.noimages));
            }
        } else if (selectedposition == 2) {
            // Video entries are VideoProperties objects carrying both a video path and a cache
            // path. Both lists are final because the OK listener below captures and changes them.
            final ArrayList<VideoProperties> list_VideoFiles = Library.GetRecievedVideoFile(this);
            final ArrayList<VideoProperties> list_SendVideoFiles = Library.GetSendVideoFile(this);
            if (list_VideoFiles.size() + list_SendVideoFiles.size() > 0) {
                final Dialog dialog = new Dialog(this, R.style.NewDialog);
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
                messagetext.setText(getResources().getString(R.string.deletevideotitle));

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
                        // Each entry is removed through its iterator right after its files are
                        // deleted. Removing through the iterator avoids the
                        // ConcurrentModificationException that list.remove would cause inside this
                        // loop.
                        for (Iterator<VideoProperties> iterator = list_VideoFiles.iterator(); iterator.hasNext(); ) {
                            VideoProperties vp = iterator.next();
                            deleteCacheAndVideo(vp.getFilePath(), vp.getCachePath());
                            // Once OK has run, both captured lists are empty.
                            iterator.remove();
                        }
                        for (Iterator<VideoProperties> senditerator = list_SendVideoFiles.iterator(); senditerator.hasNext(); ) {
                            VideoProperties vp = senditerator.next();
                            deleteCacheAndVideo(vp.getFilePath(), vp.getCachePath());
                            senditerator.remove();
                        }
                        // The video totals are read again after both loops, the same way as for
                        // images.
                        totalmbcounttext.setText(Library.GetTotalVedioSize());
                        totalfilecounttext.setText("" + Library.GetTotalVedioFile());
                        Setcounttext();
                        Showsnackbar(getResources().getString(R.string.allvideofiledeleted));
                    }
                });
                dialog.show();
            } else {
                Showsnackbar(getResources().getString(R.string.noivideo));
            }
        } else if (selectedposition == 3) {
            // Audio entries hold a plain file path rather than a Uri, so each File is built
            // directly from getFilePath().
            final ArrayList<AudioProperties> audiolist = Library.GetRecievedAudioFile();
            final ArrayList<AudioProperties> sendaudiolist = Library.GetSentAudioFile();
            if (audiolist.size() + sendaudiolist.size() > 0) {
                final Dialog dialog = new Dialog(this, R.style.NewDialog);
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
                messagetext.setText(getResources().getString(R.string.deleteaudiotitle));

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
                        // Received audio is deleted first, then sent audio; each delete is
                        // independent of the others.
                        for (AudioProperties audioProperties : audiolist) {
                            File file = new File(audioProperties.getFilePath());
                            file.delete();
                        }
                        for (AudioProperties audioProperties : sendaudiolist) {
                            File file = new File(audioProperties.getFilePath());
                            file.delete();
                        }
                        totalmbcounttext.setText(Library.GetTotalAudioSize());
                        totalfilecounttext.setText("" + Library.GetTotalAudioFile());
                        Setcounttext();
                        Showsnackbar(getResources().getString(R.string.allaudiofiledeleted));
                    }
                });
                dialog.show();
            } else {
                Showsnackbar(getResources().getString(R.string.noaudio));
            }
        } else if (selectedposition == 4) {
            // Profile pictures come as one list, so only its size decides between the dialog and
            // the snackbar.
            final ArrayList<Uri> profilepicimagelist = Library.GetAllProfilePic();
            if (profilepicimagelist.size() > 0) {
                final Dialog dialog = new Dialog(this, R.style.NewDialog);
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
                messagetext.setText(getResources().getString(R.string.deleteprofilepictitle));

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
                        for (Uri path : profilepicimagelist) {
                            File file = new File(path.getPath());
                            file.delete();
                        }
                        totalmbcounttext.setText(Library.GetTotalProfileSize());
                        totalfilecounttext.setText("" + Library.GetTotalProfileFile());
                        Setcounttext();
                        Showsnackbar(getResources().getString(R.string.allprofileimagesdeleted));
                    }
                });
                dialog.show();
            } else {
                Showsnackbar(getResources().getString(R.string.noprofilepicture));
            }
        } else if (selectedposition == 5) {
            // Stickers also come as one list read from storage. The totals afterwards use the
            // GetAllSticker calls, matching Setcounttext for key "5".
            final ArrayList<Uri> stickerlist = Library.GetAllStickerFromStorage();
            if (stickerlist.size() > 0) {
                final Dialog dialog = new Dialog(this, R.style.NewDialog);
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
                messagetext.setText(getResources().getString(R.string.deletestickertitle));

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
                        for (Uri path : stickerlist) {
                            File file = new File(path.getPath());
                            file.delete();
                        }
                        totalmbcounttext.setText(Library.GetAllStickerSize());
                        totalfilecounttext.setText("" + Library.GetAllStickerFile());
                        Setcounttext();
                        Showsnackbar(getResources().getString(R.string.allstickerdeleted));
                    }
                });
                dialog.show();
            } else {
                Showsnackbar(getResources().getString(R.string.nosticker));
            }
        } else if (selectedposition == 6) {
            // GIFs come as received and sent Uri lists, handled like the image lists: combined
            // size to decide, one loop per list to delete.
            final ArrayList<Uri> recievegiffile = Library.GetRecievedGifFile();
            final ArrayList<Uri> sendgiffile = Library.GetSentGifFile();
            if (recievegiffile.size() + sendgiffile.size() > 0) {
                final Dialog dialog = new Dialog(this, R.style.NewDialog);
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
                messagetext.setText(getResources().getString(R.string.deletegiffiletitle));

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
                        for (Uri path : recievegiffile) {
                            File file = new File(path.getPath());
                            file.delete();
                        }
                        for (Uri path : sendgiffile) {
                            File file = new File(path.getPath());
                            file.delete();
                        }
                        totalmbcounttext.setText(Library.GetTotalGifSize());
                        totalfilecounttext.setText("" + Library.GetTotalGifFile());
                        Setcounttext();
                        Showsnackbar(getResources().getString(R.string.allgifdeleted));
                    }
                });
                dialog.show();
            } else {
                Showsnackbar(getResources().getString(R.string.nogif));
            }
        } else if (selectedposition == 7) {
            // Backups are returned as AudioProperties entries, so the same getFilePath() deletion
            // used for audio applies; there is a single list here.
            final ArrayList<AudioProperties> audiolist = Library.GetBackupFile();
            if (audiolist.size() > 0) {
                final Dialog dialog = new Dialog(this, R.style.NewDialog);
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
                messagetext.setText(getResources().getString(R.string.deletebackuptitle));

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
                        for (AudioProperties audioProperties : audiolist) {
                            File file = new File(audioProperties.getFilePath());
                            file.delete();
                        }
                        totalmbcounttext.setText(Library.GetTotalBackupSize());
                        totalfilecounttext.setText("" + Library.GetTotalBackupFile());
                        Setcounttext();
                        Showsnackbar(getResources().getString(R.string.allbackupdeleted));
                    }
                });
                dialog.show();
            } else {
                Showsnackbar(getResources().getString(R.string.nobackup));
            }
        }
    }

    /**
     * Maps the numeric key to the screen for its category: 1 image grid, 2 video tabs, 3 audio
     * tabs, 4 profile pictures, 5 stickers, 6 GIFs, 7 backups.
     */
    private void GoNext() {
        // HikeApplication.increaseclick() runs before the key is parsed, so it runs even when no
        // branch matches and no screen starts.
        HikeApplication.increaseclick();
        int selectedposition = Integer.parseInt(key);
        if (selectedposition == 1) {
            startActivity(new Intent(this, ImagesGridActivity.class));
        } else if (selectedposition == 2) {
            startActivity(new Intent(this, VideoTabActivity.class));
        } else if (selectedposition == 3) {
            startActivity(new Intent(this, AudioTabActivity.class));
        } else if (selectedposition == 4) {
            startActivity(new Intent(this, ProfilePicActivity.class));
        } else if (selectedposition == 5) {
            startActivity(new Intent(this, StickerActivity.class));
        } else if (selectedposition == 6) {
            startActivity(new Intent(this, GifActivity.class));
        } else if (selectedposition == 7) {
            startActivity(new Intent(this, BackUpActivity.class));
        }
    }

    /**
     * Shows a long snackbar on mainlinear, recoloured to the app's primary colour with white
     * medium-weight text.
     */
    private void Showsnackbar(String message) {
        Snackbar snackbar = Snackbar.make(mainlinear, message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // The text view is looked up inside the snackbar's own view by the snackbar_text id, so
        // the font and colour can be applied to the message itself.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        Constant.setFont(textView, "robotomedium.ttf");
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    /**
     * Deletes the video file and then its cache file. The second delete runs whatever the first
     * returns. Both paths must be non-null, because new File(null) throws NullPointerException.
     */
    private void deleteCacheAndVideo(String filePath, String cachePath) {
        File filepath = new File(filePath);
        filepath.delete();
        File cacheFile = new File(cachePath);
        cacheFile.delete();
    }

    /**
     * Fills in the title, total size and file count for the current key. Select and Delete all are
     * shown only when the count is non-zero; a count of 0 sets both to GONE and shows "0". With a
     * null key nothing is touched. Library is called twice for the count: once for the text and
     * once for the visibility test.
     */
    private void Setcounttext() {
        if (key != null) {
            if (key.equals("1")) {
                titletext.setText(getResources().getString(R.string.images));
                totalmbcounttext.setText(Library.GetTotalImagesSize());
                totalfilecounttext.setText("" + Library.GetTotalImagesFile());
                if (Library.GetTotalImagesFile() != 0) {
                    selecttext.setVisibility(View.VISIBLE);
                    deletealltext.setVisibility(View.VISIBLE);
                } else {
                    selecttext.setVisibility(View.GONE);
                    deletealltext.setVisibility(View.GONE);
                }
            } else if (key.equals("2")) {
                titletext.setText(getResources().getString(R.string.videos));
                totalmbcounttext.setText(Library.GetTotalVedioSize());
                totalfilecounttext.setText("" + Library.GetTotalVedioFile());
                if (Library.GetTotalVedioFile() != 0) {
                    selecttext.setVisibility(View.VISIBLE);
                    deletealltext.setVisibility(View.VISIBLE);
                } else {
                    selecttext.setVisibility(View.GONE);
                    deletealltext.setVisibility(View.GONE);
                }
            } else if (key.equals("3")) {
                titletext.setText(getResources().getString(R.string.audio));
                totalmbcounttext.setText(Library.GetTotalAudioSize());
                totalfilecounttext.setText("" + Library.GetTotalAudioFile());
                if (Library.GetTotalAudioFile() != 0) {
                    selecttext.setVisibility(View.VISIBLE);
                    deletealltext.setVisibility(View.VISIBLE);
                } else {
                    selecttext.setVisibility(View.GONE);
                    deletealltext.setVisibility(View.GONE);
                }
            } else if (key.equals("4")) {
                titletext.setText(getResources().getString(R.string.profilepictures));
                totalmbcounttext.setText(Library.GetTotalProfileSize());
                totalfilecounttext.setText("" + Library.GetTotalProfileFile());
                if (Library.GetTotalProfileFile() != 0) {
                    selecttext.setVisibility(View.VISIBLE);
                    deletealltext.setVisibility(View.VISIBLE);
                } else {
                    selecttext.setVisibility(View.GONE);
                    deletealltext.setVisibility(View.GONE);
                }
            } else if (key.equals("5")) {
                titletext.setText(getResources().getString(R.string.sticker));
                totalmbcounttext.setText(Library.GetAllStickerSize());
                totalfilecounttext.setText("" + Library.GetAllStickerFile());
                if (Library.GetAllStickerFile() != 0) {
                    selecttext.setVisibility(View.VISIBLE);
                    deletealltext.setVisibility(View.VISIBLE);
                } else {
                    selecttext.setVisibility(View.GONE);
                    deletealltext.setVisibility(View.GONE);
                }
            } else if (key.equals("6")) {
                titletext.setText(getResources().getString(R.string.gif));
                totalmbcounttext.setText(Library.GetTotalGifSize());
                totalfilecounttext.setText("" + Library.GetTotalGifFile());
                if (Library.GetTotalGifFile() != 0) {
                    selecttext.setVisibility(View.VISIBLE);
                    deletealltext.setVisibility(View.VISIBLE);
                } else {
                    selecttext.setVisibility(View.GONE);
                    deletealltext.setVisibility(View.GONE);
                }
            } else if (key.equals("7")) {
                titletext.setText(getResources().getString(R.string.backup));
                totalmbcounttext.setText(Library.GetTotalBackupSize());
                totalfilecounttext.setText("" + Library.GetTotalBackupFile());
                if (Library.GetTotalBackupFile() != 0) {
                    selecttext.setVisibility(View.VISIBLE);
                    deletealltext.setVisibility(View.VISIBLE);
                } else {
                    selecttext.setVisibility(View.GONE);
                    deletealltext.setVisibility(View.GONE);
                }
            } else {
                titletext.setText(getResources().getString(R.string.images));
                totalmbcounttext.setText(Library.GetTotalImagesSize());
                totalfilecounttext.setText("" + Library.GetTotalImagesFile());
                if (Library.GetTotalImagesFile() != 0) {
                    selecttext.setVisibility(View.VISIBLE);
                    deletealltext.setVisibility(View.VISIBLE);
                } else {
                    selecttext.setVisibility(View.GONE);
                    deletealltext.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Requires Initialize to have run, since every view here comes from it. Labels and actions use
     * the light font; the numbers and the size unit use the medium one.
     */
    private void Setfont() {
        Constant.setFont(titletext, "robotolight.ttf");
        Constant.setFont(selecttext, "robotolight.ttf");
        Constant.setFont(deletealltext, "robotolight.ttf");
        Constant.setFont(filetext, "robotolight.ttf");
        Constant.setFont(totalfilecounttext, "robotomedium.ttf");
        Constant.setFont(totalmbcounttext, "robotomedium.ttf");
        Constant.setFont(mbtext, "robotomedium.ttf");
    }

    /**
     * Binds every view the rest of the class uses, including the static ones, which now point at
     * this screen's views.
     */
    private void Initialize() {
        titletext = (TextView) findViewById(R.id.titletext);
        totalfilecounttext = (TextView) findViewById(R.id.totalfilecounttext);
        filetext = (TextView) findViewById(R.id.filetext);
        totalmbcounttext = (TextView) findViewById(R.id.totalmbcounttext);
        mbtext = (TextView) findViewById(R.id.mbtext);
        selecttext = (TextView) findViewById(R.id.selecttext);
        deletealltext = (TextView) findViewById(R.id.deletealltext);
        add_layout = (RelativeLayout) findViewById(R.id.addlayout);
        mainlinear = (LinearLayout) findViewById(R.id.mainlinear);
        filelinear = (LinearLayout) findViewById(R.id.filelinear);
        cardlinear = (LinearLayout) findViewById(R.id.cardlinear);
        back = (ImageView) findViewById(R.id.back);
        // The banner is created and added only when a connection is available at this moment.
        // Otherwise the ad container is hidden and adview stays null for the life of the screen.
        if (CheckinternetConnection.isConnectionAvailable(this)) {
            adview = HikeApplication.getBanner_Addview(this);
            add_layout.addView(adview);
        } else {
            add_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses the banner along with the screen, but only when one was created.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adview != null) {
            adview.pause();
        }
    }

    /**
     * Resumes the banner when the screen returns to the foreground, under the same null guard as
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adview != null) {
            adview.resume();
        }
    }

    /**
     * Destroys the banner after the superclass teardown, then lets go of the shared static fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adview != null) {
            adview.destroy();
        }
        // A screen that is gone lets go of the static fields, so updatedata() does nothing until
        // the next one is created.
        if (context == this) {
            key = null;
            context = null;
            // Clearing the views as well as key means static fields no longer refer to this
            // screen's views, and updatedata() stops at its key check.
            titletext = totalfilecounttext = totalmbcounttext = selecttext = deletealltext = null;
        }
    }

    /**
     * Static counterpart of Setcounttext for callers without an instance. It repaints whichever
     * screen last ran onCreate and reads strings through the static context. With a null key it
     * returns without touching anything. It changes views, so it must be called on the UI thread.
     */
    public static void updatedata() {
        if (key != null) {
            // Each branch applies the same visibility rule as Setcounttext: a count of 0 hides
            // Select and Delete all, and any other count shows them.
            if (key.equals("1")) {
                titletext.setText(context.getResources().getString(R.string.images));
                totalmbcounttext.setText(Library.GetTotalImagesSize());
                totalfilecounttext.setText("" + Library.GetTotalImagesFile());
                if (Library.GetTotalImagesFile() != 0) {
                    selecttext.setVisibility(View.VISIBLE);
                    deletealltext.setVisibility(View.VISIBLE);
                } else {
                    selecttext.setVisibility(View.GONE);
                    deletealltext.setVisibility(View.GONE);
                }
            } else if (key.equals("2")) {
                titletext.setText(context.getResources().getString(R.string.videos));
                totalmbcounttext.setText(Library.GetTotalVedioSize());
                totalfilecounttext.setText("" + Library.GetTotalVedioFile());
                if (Library.GetTotalVedioFile() != 0) {
                    selecttext.setVisibility(View.VISIBLE);
                    deletealltext.setVisibility(View.VISIBLE);
                } else {
                    selecttext.setVisibility(View.GONE);
                    deletealltext.setVisibility(View.GONE);
                }
            } else if (key.equals("3")) {
                titletext.setText(context.getResources().getString(R.string.audio));
                totalmbcounttext.setText(Library.GetTotalAudioSize());
                totalfilecounttext.setText("" + Library.GetTotalAudioFile());
                if (Library.GetTotalAudioFile() != 0) {
                    selecttext.setVisibility(View.VISIBLE);
                    deletealltext.setVisibility(View.VISIBLE);
                } else {
                    selecttext.setVisibility(View.GONE);
                    deletealltext.setVisibility(View.GONE);
                }
            } else if (key.equals("4")) {
                titletext.setText(context.getResources().getString(R.string.profilepictures));
                totalmbcounttext.setText(Library.GetTotalProfileSize());
                totalfilecounttext.setText("" + Library.GetTotalProfileFile());
                if (Library.GetTotalProfileFile() != 0) {
                    selecttext.setVisibility(View.VISIBLE);
                    deletealltext.setVisibility(View.VISIBLE);
                } else {
                    selecttext.setVisibility(View.GONE);
                    deletealltext.setVisibility(View.GONE);
                }
            } else if (key.equals("5")) {
                titletext.setText(context.getResources().getString(R.string.sticker));
                totalmbcounttext.setText(Library.GetAllStickerSize());
                totalfilecounttext.setText("" + Library.GetAllStickerFile());
                if (Library.GetAllStickerFile() != 0) {
                    selecttext.setVisibility(View.VISIBLE);
                    deletealltext.setVisibility(View.VISIBLE);
                } else {
                    selecttext.setVisibility(View.GONE);
                    deletealltext.setVisibility(View.GONE);
                }
            } else if (key.equals("6")) {
                titletext.setText(context.getResources().getString(R.string.gif));
                totalmbcounttext.setText(Library.GetTotalGifSize());
                totalfilecounttext.setText("" + Library.GetTotalGifFile());
                if (Library.GetTotalGifFile() != 0) {
                    selecttext.setVisibility(View.VISIBLE);
                    deletealltext.setVisibility(View.VISIBLE);
                } else {
                    selecttext.setVisibility(View.GONE);
                    deletealltext.setVisibility(View.GONE);
                }
            } else if (key.equals("7")) {
                titletext.setText(context.getResources().getString(R.string.backup));
                totalmbcounttext.setText(Library.GetTotalBackupSize());
                totalfilecounttext.setText("" + Library.GetTotalBackupFile());
                if (Library.GetTotalBackupFile() != 0) {
                    selecttext.setVisibility(View.VISIBLE);
                    deletealltext.setVisibility(View.VISIBLE);
                } else {
                    selecttext.setVisibility(View.GONE);
                    deletealltext.setVisibility(View.GONE);
                }
            } else {
                titletext.setText(context.getResources().getString(R.string.images));
                totalmbcounttext.setText(Library.GetTotalImagesSize());
                totalfilecounttext.setText("" + Library.GetTotalImagesFile());
                if (Library.GetTotalImagesFile() != 0) {
                    selecttext.setVisibility(View.VISIBLE);
                    deletealltext.setVisibility(View.VISIBLE);
                } else {
                    selecttext.setVisibility(View.GONE);
                    deletealltext.setVisibility(View.GONE);
                }
            }
        }
    }
}
