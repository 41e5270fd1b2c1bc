/*
 * Runs the account screen, which edits the user's names or email and replaces the profile photo.
 * init fills the fields from stored strings and wires text watchers that swap the save area
 * between its save, spinner and check-mark states. A save queues a PostProfileJob, and
 * PostProfileEvent writes the returned profile back to storage. A photo goes from the picker
 * dialog through a permission check, the gallery or camera, and a UCrop square crop to a
 * PostAvatarUploadJob. That job uses the signature values that GetProfileSignatureJob delivered
 * earlier, and its result chains into PutProfileAvatarJob. Jobs report back only through sticky
 * EventBus events, which are received only between onStart and onStop.
 */
package com.sollerio.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.klaviyo.analytics.Klaviyo;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.job.GetProfileSignatureJob;
import com.sollerio.job.PostAvatarUploadJob;
import com.sollerio.job.PostProfileJob;
import com.sollerio.job.PutProfileAvatarJob;
import com.sollerio.listener.OnProfilePicUpdateListener;
import com.sollerio.model.response.ProfileRequestModel;
import com.sollerio.model.response.profile.ProfileModel;
import com.sollerio.ui.MainActivity;
import com.sollerio.ui.SplashActivity;
import com.sollerio.ui.custom.CircleImage;
import com.sollerio.util.Util;
import com.yalantis.ucrop.UCrop;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The mode held in visibility decides which field groups are shown and what a save sends, so
 * setVisibility must run before the view is created for init to apply it.
 */
public class AccountFragment extends Fragment {

    @BindView(R.id.profile_image_view)
    CircleImage profileImage;
    @BindView(R.id.user_name_view)
    TextView shortName;
    @BindView(R.id.name_view)
    RelativeLayout nameView;
    @BindView(R.id.layout_username1)
    LinearLayout usernameLayout;
    @BindView(R.id.layout_email1)
    LinearLayout emailLayout;
    @BindView(R.id.layout_notification)
    LinearLayout notificationView;
    @BindView(R.id.layout_save)
    LinearLayout saveLayout;
    @BindView(R.id.view_save_text)
    TextView saveTextView;
    @BindView(R.id.ll_checked_layout)
    LinearLayout checked_layout;
    @BindView(R.id.btn_progress)
    ImageView saving_progress;
    @BindView(R.id.email_editview)
    EditText emailEditText;
    @BindView(R.id.user_fname_editview)
    EditText userFnameEditText;
    @BindView(R.id.user_lname_editview)
    EditText userLnameEditText;
    @BindView(R.id.user_name_editview)
    EditText userNameEditText;
    @BindView(R.id.view_save_changes)
    LinearLayout viewSaveChanges;
    @BindView(R.id.rl_root_layout)
    RelativeLayout rl_root_layout;
    @BindView(R.id.scrolling)
    NestedScrollView scrolling;

    /**
     * The signature group (cloudName, signature, timestamp, cloudinaryApiKey, cloudinaryFolder) is
     * filled only by the ProfileSignatureEvent handler and read when a cropped image is uploaded;
     * name, firstName and lastName hold the last saved values the text watchers compare against.
     */
    private String name, firstName, lastName, signature, timestamp,
            cloudinaryApiKey, cloudinaryFolder, userPicUrl, cloudName;
    private String token = "";
    /**
     * 0 shows the username and email rows and hides notifications, 1 shows notifications and hides
     * both rows, and any other value hides all three; as an int field it defaults to 0.
     */
    private int visibility;
    /**
     * Set only when the host context implements the interface; otherwise it stays null.
     */
    private OnProfilePicUpdateListener picUpdateListener;
    private RotateAnimation rotate;

    /**
     * These codes are never passed to the system; they only tag requestType so the shared picker
     * callback knows whether a URI comes from the gallery or the camera, with -1 meaning no pick
     * is pending.
     */
    private static final int REQUEST_GALLERY = 100;
    private static final int REQUEST_CAMERA = 101;
    private int requestType = -1;

    /**
     * FileProvider content URI the camera app writes into; the picker callback reads it back
     * because a capture with EXTRA_OUTPUT gives no URI in its result.
     */
    private Uri cameraImageUri;

    /**
     * All four launchers are registered in onCreate, since the Activity Result API only accepts
     * registration before the fragment reaches the started state.
     */
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    private ActivityResultLauncher<Intent> cropImageLauncher;
    private ActivityResultLauncher<String> requestCameraPermissionLauncher;
    private ActivityResultLauncher<String> requestGalleryPermissionLauncher;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_profile, container, false);
        ButterKnife.bind(this, view);
        try {
            // Throws ClassCastException if the host is not MainActivity; the catch logs it so the
            // view is still returned.
            MainActivity mainActivity = (MainActivity) requireActivity();
            mainActivity.setOnBackPressedListener(null); // Clear previous listener
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs the bound views, so it runs here after onCreateView has finished.
        init();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnProfilePicUpdateListener) {
            picUpdateListener = (OnProfilePicUpdateListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One launcher serves both gallery and camera; the result is told apart by requestType,
        // set by openGallery or openCamera just before launch.
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled pick does nothing here, and requestType keeps its value until
                    // the next open call overwrites it.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        Uri imageUri = null;

                        if (requestType == REQUEST_GALLERY && data != null) {
                            imageUri = data.getData();
                        } else if (requestType == REQUEST_CAMERA) {
                            imageUri = cameraImageUri;
                        }

                        // Reset before cropping so a later result cannot be read with this pick's
                        // source.
                        requestType = -1;

                        if (imageUri != null) {
                            startCrop(imageUri);
                        } else {
                            Util.showErrorLog("imageUri is NULL");
                        }
                    }
                }
        );

        // Receives the UCrop result: on success the square JPEG is previewed, copied to a cache
        // file and uploaded, and on RESULT_ERROR the crop error message or a fallback string is
        // toasted.
        cropImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Uri resultUri = UCrop.getOutput(result.getData());
                        if (resultUri != null) {
                            // ImageView skips reloading when given a URI equal to its current one,
                            // so clearing it first forces the new image to be drawn.
                            profileImage.setImageURI(null);
                            profileImage.setImageURI(resultUri);

                            File file = getFileFromUri(requireContext(), resultUri);
                            if (file != null) {
                                RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/*"));
                                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

                                Root.getInstance().getJobManager().addJobInBackground(
                                        new PostAvatarUploadJob(cloudName, "image", body, cloudinaryApiKey, timestamp, signature, cloudinaryFolder)
                                );
                            }
                        }
                    } else if (result.getResultCode() == UCrop.RESULT_ERROR && result.getData() != null) {
                        Throwable cropError = UCrop.getError(result.getData());
                        Util.showToast(getContext(), cropError != null ? cropError.getMessage() : requireContext().getString(R.string.cropping_failed));
                    }
                }
        );

        // Both permission launchers proceed straight to the camera or gallery when permission is
        // granted, and show a toast when it is denied.
        requestCameraPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        openCamera();
                    } else {
                        Util.showToast(requireContext(), requireContext().getString(R.string.camera_permission_label));
                    }
                }
        );

        requestGalleryPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        openGallery();
                    } else {
                        Util.showToast(requireContext(), requireContext().getString(R.string.gallery_permission_label));
                    }
                }
        );
    }

    /**
     * Item index 0 is the gallery and index 1 the camera, matching the order of the array.
     */
    private void showImagePickerDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(requireContext().getString(R.string.choose_image))
                .setItems(new String[]{requireContext().getString(R.string.gallery), requireContext().getString(R.string.camera)}, (dialog, which) -> {
                    if (which == 0) {
                        checkPermissionsAndOpenGallery();
                    } else {
                        checkPermissionsAndOpenCamera();
                    }
                })
                .show();
    }

    private void openGallery() {
        requestType = REQUEST_GALLERY;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        imagePickerLauncher.launch(intent);
    }

    /**
     * The photo file gets a millisecond timestamp name in the app's external pictures directory,
     * so each capture gets a fresh file and URI.
     */
    private void openCamera() {
        requestType = REQUEST_CAMERA;
        File photoFile = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "camera_image_" + System.currentTimeMillis() + ".jpg");

        // The authority is the package name plus ".fileprovider" and must match a provider
        // declared with that authority, or getUriForFile throws.
        cameraImageUri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", photoFile);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // The grant flags let the camera app write to the content URI, which it could not
        // otherwise reach.
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // With no camera app only a log entry is written; requestType stays REQUEST_CAMERA.
        if (cameraIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
            imagePickerLauncher.launch(cameraIntent);
        } else {
            Util.showErrorLog(requireContext().getString(R.string.no_camera_app_found));
        }
    }

    private void checkPermissionsAndOpenCamera() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            openCamera();
        }
    }

    private void checkPermissionsAndOpenGallery() {
        // From API 33 (TIRAMISU) gallery reads need READ_MEDIA_IMAGES; older releases use
        // READ_EXTERNAL_STORAGE.
        String permission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ?
                Manifest.permission.READ_MEDIA_IMAGES :
                Manifest.permission.READ_EXTERNAL_STORAGE;

        if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            requestGalleryPermissionLauncher.launch(permission);
        } else {
            openGallery();
        }
    }

    /**
     * Crops to a 1:1 ratio capped at 500 by 500, saved as JPEG at quality 90 into a
     * timestamp-named cache file; a 4000 by 3000 photo therefore comes back as a square no larger
     * than 500 pixels per side. Freestyle crop lets the user resize the frame.
     */
    private void startCrop(Uri sourceUri) {
        if (sourceUri == null) return;

        String destinationFileName = "cropped_" + System.currentTimeMillis() + ".jpg";
        Uri destinationUri = Uri.fromFile(new File(requireContext().getCacheDir(), destinationFileName));

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        options.setToolbarTitle(requireContext().getString(R.string.crop_image));
        options.setFreeStyleCropEnabled(true);

        Intent cropIntent = UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(500, 500)
                .withOptions(options)
                .getIntent(requireContext());

        cropImageLauncher.launch(cropIntent);
    }

    /**
     * Copies the content behind the URI into a new cache file in 1024-byte chunks and returns that
     * file. If the resolver gives no stream, the empty file is still returned. On IOException it
     * returns null, so the crop callback skips the upload.
     */
    private File getFileFromUri(Context context, Uri uri) {
        File file = null;
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);

            // Create a temporary file to hold the data
            File tempFile = new File(context.getCacheDir(), requireContext().getString(R.string.cropped_image) + System.currentTimeMillis() + ".jpg");
            OutputStream outputStream = Files.newOutputStream(tempFile.toPath());

            if (inputStream != null) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // read returns -1 at end of stream, so the loop stops at the first read that
                // yields no bytes.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
            }

            file = tempFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    private void init() {
        // The bottom padding takes the larger of the navigation bar and keyboard insets, so the
        // fields scroll clear of whichever is taller; a 48 px bar with an 800 px keyboard gives
        // 800. Top padding is forced to 0, and the insets are returned unconsumed so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(scrolling, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());

            // Use max of system bars and IME insets
            int bottomInset = Math.max(systemBars.bottom, ime.bottom);

            v.setPadding(
                    v.getPaddingLeft(),
                    0,
                    v.getPaddingRight(),
                    bottomInset
            );

            return insets;
        });
        // Stored values are loaded before any watcher is attached, so the setText calls below do
        // not trigger the save-area logic.
        name = Util.getStringValue("USERNAME");
        String email = Util.getStringValue("EMAIL");
        token = Util.getToken();
        firstName = Util.getStringValue("FIRST_NAME");
        lastName = Util.getStringValue("LAST_NAME");

        userFnameEditText.setText(firstName);
        userLnameEditText.setText(lastName);

        // A stored photo URL hides the initials and loads the photo; without one the name view
        // holding the initials is shown.
        if (!TextUtils.isEmpty(Util.getStringValue("PROFILEURL"))) {
            shortName.setVisibility(View.GONE);
            showImage(Root.getInstance().getContext(), Util.getStringValue("PROFILEURL"), profileImage);
        } else {
            nameView.setVisibility(View.VISIBLE);
        }
        setProfileName();
        if (visibility == 0) {
            notificationView.setVisibility(View.GONE);
        } else if (visibility == 1) {
            notificationView.setVisibility(View.VISIBLE);
            usernameLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
        } else {
            notificationView.setVisibility(View.GONE);
            usernameLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
        }
        userNameEditText.setText(name);
        emailEditText.setText(email);
        // Any username edit resets the save area to its plain save state. The save-changes view
        // appears only when the trimmed text differs from the stored name and the field is not
        // empty, so a stored name "anna" typed as "anna " keeps it hidden.
        userNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                saveTextView.setVisibility(View.VISIBLE);
                checked_layout.setVisibility(View.GONE);
                saving_progress.setVisibility(View.GONE);
                saveLayout.setVisibility(View.VISIBLE);
                if (s.toString().trim().equals(name) || TextUtils.isEmpty(s.toString())) {
                    viewSaveChanges.setVisibility(View.GONE);
                } else {
                    viewSaveChanges.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Email edits only reveal the save area when it is gone and never touch the save-changes
        // view.
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (saveLayout.getVisibility() == View.GONE) {
                    saveLayout.setVisibility(View.VISIBLE);
                    saveTextView.setVisibility(View.VISIBLE);
                    checked_layout.setVisibility(View.GONE);
                    saving_progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each inserted run must consist only of ASCII letters, digits and spaces, or the whole
        // insertion is rejected by returning an empty string. A run is also rejected if it would
        // push the length past 50: with 48 characters present, typing 3 more gives 51 and is
        // refused. Returning null accepts the input unchanged.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                if (!"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ".contains(String.valueOf(source.charAt(i)))) {
                    return ""; // Returning an empty string to disallow the character
                }
            }

            // Limit the overall length to 50 characters
            if (dest.length() + end - start > 50) {
                return "";
            }
            return null;
        };
        userFnameEditText.setFilters(new InputFilter[]{inputFilter});
        userLnameEditText.setFilters(new InputFilter[]{inputFilter});
        // The NEXT action moves the username to the first name and the first name to the last
        // name, with the cursor at the end of the text; returning true stops the default focus
        // handling.
        userNameEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                userFnameEditText.requestFocus();
                userFnameEditText.setSelection(userFnameEditText.getText().length());
                return true;
            }
            return false;
        });
        userFnameEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                userLnameEditText.requestFocus();
                userLnameEditText.setSelection(userLnameEditText.getText().length());
                return true;
            }
            return false;
        });
        // Unlike the username watcher, the first- and last-name watchers compare the untrimmed
        // text with the stored value, and they only reset the save area when it is gone.
        userFnameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (saveLayout.getVisibility() == View.GONE) {
                    saveLayout.setVisibility(View.VISIBLE);
                    saveTextView.setVisibility(View.VISIBLE);
                    checked_layout.setVisibility(View.GONE);
                    saving_progress.setVisibility(View.GONE);
                }
                if (s.toString().equals(firstName) || TextUtils.isEmpty(s.toString())) {
                    viewSaveChanges.setVisibility(View.GONE);
                } else {
                    viewSaveChanges.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        userLnameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (saveLayout.getVisibility() == View.GONE) {
                    saveLayout.setVisibility(View.VISIBLE);
                    saveTextView.setVisibility(View.VISIBLE);
                    checked_layout.setVisibility(View.GONE);
                    saving_progress.setVisibility(View.GONE);
                }
                if (s.toString().equals(lastName) || TextUtils.isEmpty(s.toString())) {
                    viewSaveChanges.setVisibility(View.GONE);
                } else {
                    viewSaveChanges.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // DONE on the last field ends editing by clearing focus and hiding the keyboard.
        userLnameEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                userLnameEditText.clearFocus();
                Util.hideKeyboardFrom(requireContext(), userLnameEditText);
                return true;
            }
            return false;
        });
        // Requests the upload signature at every init; the values arrive later through the sticky
        // ProfileSignatureEvent.
        Root.getInstance().getJobManager().addJobInBackground(new GetProfileSignatureJob(token));
    }

    /**
     * The initials come from the stored FULLNAME; when that is empty, shortName keeps its current
     * text.
     */
    private void setProfileName() {
        if (!TextUtils.isEmpty(Util.getStringValue("FULLNAME"))) {
            String fullname = Util.getStringValue("FULLNAME");
            String initials = Util.getShortNameInitials(fullname);
            shortName.setText(initials);
        }
    }

    /**
     * Loads the photo center-cropped, with the circle placeholder shown until it arrives, and
     * makes the view visible in case it was hidden.
     */
    private void showImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.placeholder_circle)
                .into(imageView);
        imageView.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.layout_log_out, R.id.layout_save, R.id.ll_checked_layout, R.id.parent_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_log_out:
                showDialog();
                break;
            // The spinner is shown before any validation, so every path below must either restore
            // the save text or wait for PostProfileEvent to stop it.
            case R.id.layout_save:
                ProfileRequestModel profileRequestModel = new ProfileRequestModel();
                saveTextView.setVisibility(View.GONE);
                rotate_saving_progress();
                saving_progress.setVisibility(View.VISIBLE);

                switch (visibility) {
                    case 0:
                        // When validation fails, the save button is restored and the spinner is
                        // hidden without sending anything.
                        if (userFnameEditText.getText().length() > 50 || userLnameEditText.getText().length() > 50) {
                            Util.showToast(getContext(), getResources().getString(R.string.profile_field_validation));
                            checked_layout.setVisibility(View.GONE);
                            saveTextView.setVisibility(View.VISIBLE);
                            saveLayout.setVisibility(View.VISIBLE);
                            if (rotate != null) {
                                rotate.cancel();
                            }
                            saving_progress.setVisibility(View.GONE);
                        } else {
                            // A blank first or last name sends the stored value, so a save never
                            // clears these fields; a non-blank value also becomes the new local
                            // comparison value before the server replies.
                            if (!TextUtils.isEmpty(userFnameEditText.getText().toString().trim())) {
                                profileRequestModel.setFirst_name(userFnameEditText.getText().toString());
                                firstName = userFnameEditText.getText().toString();
                            } else
                                profileRequestModel.setFirst_name(firstName);
                            if (!TextUtils.isEmpty(userLnameEditText.getText().toString().trim())) {
                                profileRequestModel.setLast_name(userLnameEditText.getText().toString());
                                lastName = userLnameEditText.getText().toString();
                            } else
                                profileRequestModel.setLast_name(lastName);
                            // The username is sent as typed, even when empty.
                            profileRequestModel.setUsername("" + userNameEditText.getText().toString());
                            name = userNameEditText.getText().toString();
                            Root.getInstance().getJobManager().addJobInBackground(new PostProfileJob(token, profileRequestModel));
                        }
                        break;
                    case 1:
                        // In mode 1 the request carries only the email.
                        profileRequestModel.setEmail(emailEditText.getText().toString());
                        Root.getInstance().getJobManager().addJobInBackground(new PostProfileJob(token, profileRequestModel));
                        break;
                    default:
                        break;
                }
                break;
            case R.id.ll_checked_layout:
                // The check mark only appears after a successful save. Tapping it leaves the
                // settings screen (this page's parent) as its back arrow does.
                requireParentFragment().getParentFragmentManager().popBackStack();
                Util.homeScreenInstance.showNavigation();
                break;
            // Failures while building the picker dialog are logged rather than raised.
            case R.id.parent_view:
                try {
                    showImagePickerDialog();
                } catch (Exception e) {
                    Util.showErrorLog(e);
                }
                break;
        }
    }

    /**
     * Shows the logout confirmation on a transparent custom layout; confirming clears the mode,
     * token and subscription keys before logOut, and cancelling, or tapping outside since the
     * dialog is cancelable, just dismisses it.
     */
    public void showDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_logout_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView logout = dialog.findViewById(R.id.view_logout);
        logout.setOnClickListener(v -> {
            dialog.dismiss();
            Util.clearKey("mode");
            Util.clearKey("access_token");
            Util.clearKey("SUB");
            Util.getTokenValue("access_token");
            logOut();
        });
        TextView cancel = dialog.findViewById(R.id.view_cancel);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Clears the stored intro, subscription and photo keys and the cookies, logs out of Intercom,
     * resets the Klaviyo profile and sets Util.isLogout. It then starts SplashActivity and
     * finishes this activity and every activity below it with the same affinity, so Back cannot
     * return to the signed-in screens.
     */
    private void logOut() {
        Util.clearKey("SPLASHINTRO");
        Util.clearKey("SUB");
        Util.clearKey("PROFILEURL");
        Util.clearCookies(getContext());
        Intercom.client().logout();
        Klaviyo.INSTANCE.resetProfile();
        Util.isLogout = true;
        startActivity(new Intent(getActivity(), SplashActivity.class));
        requireActivity().finish();
        requireActivity().finishAffinity();
    }


    /**
     * Plays the spinner GIF in saving_progress; the callers handle the view's visibility.
     */
    private void rotate_saving_progress(){
        //Calling Gif with Glide
        Glide.with(Root.getInstance().getContext())
                .asGif()
                .load(R.drawable.spinner)
                .into(saving_progress);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky events posted while the fragment is stopped are not lost; they are delivered when
        // it registers again here.
        Root.getInstance().getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Root.getInstance().getEventBus().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.ProfileSignatureEvent event) {
        // Every handler removes its sticky event first so it is not replayed on the next
        // registration.
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.getModel() != null) {
            if (event.isSuccess()) {
                // The five values are kept only on success and stay until another signature event
                // replaces them.
                cloudName = event.getModel().getData().getCloud();
                signature = event.getModel().getData().getSignature();
                cloudinaryApiKey = event.getModel().getData().getApiKey();
                cloudinaryFolder = event.getModel().getData().getFolder();
                timestamp = event.getModel().getData().getTimestamp();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.AvatarUploadEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.getModel() != null) {
            if (event.isSuccess()) {
                // The local token shadows the field and is read fresh from storage for this
                // request.
                String token = Util.getToken();
                // The secure URL is kept in userPicUrl because the PutProfileAvatarEvent handler
                // stores it once the server accepts it.
                userPicUrl = event.getModel().getSecureUrl();
                Root.getInstance().getJobManager().addJobInBackground(new PutProfileAvatarJob(token, userPicUrl));
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.PutProfileAvatarEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.getModel() != null) {
            if (event.isSuccess()) {
                // The URL is stored only after the server confirms it, and the host is then told
                // to refresh its copy of the picture.
                Util.saveString("PROFILEURL", userPicUrl);
                picUpdateListener.onProfilePicUpdate();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.PostProfileEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if(rotate != null){
            rotate.cancel();
        }
        // The spinner is hidden on both outcomes; success shows the check mark in place of the
        // save area.
        saving_progress.setVisibility(View.GONE);
        if (event.isSuccess()) {
            checked_layout.setVisibility(View.VISIBLE);
            saveLayout.setVisibility(View.GONE);
            ProfileModel profileModel = event.getModel();
            // Success stores the server's values for the full name, names, avatar URL and display
            // name, so the next init and setProfileName read what the server returned.
            Util.saveString("FULLNAME", profileModel.getData().getFullName());
            Util.saveString("FIRST_NAME", profileModel.getData().getFirst_name());
            Util.saveString("LAST_NAME", profileModel.getData().getLast_name());
            Util.saveString("PROFILEURL", profileModel.getData().getAvatarUrl());
            Util.saveString("USERNAME", profileModel.getData().getDisplayName());
            viewSaveChanges.setVisibility(View.GONE);
            Util.hideKeyboardFrom(requireContext(),rl_root_layout);
        } else {
            checked_layout.setVisibility(View.GONE);
            saveTextView.setVisibility(View.VISIBLE);
            saveLayout.setVisibility(View.VISIBLE);
            // Prefixing an empty string turns a null message into the text "null" instead of
            // passing null to the toast.
            Util.showToast(getActivity(), "" + event.getMessageVal());
        }
    }
}
