/*
 * Runs one camera capture for the activity. It gets an image file from ImageFileCreator through a
 * SafeResumable and turns it into a content URI under the package name plus ".fileprovider". It
 * keeps that URI in capturedImageUri and starts ACTION_IMAGE_CAPTURE through cameraLauncher, with
 * the URI as EXTRA_OUTPUT. invoke builds a copy bound to the given completion and runs its body
 * once with Unit.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwnerKt;

import java.io.File;

import continuation.SafeResumable;
import coroutines.Launcher;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import lambdas.SuspendBlock;
import quickfantasyhubapp.par.MainActivity;

/**
 * Creates the image file, keeps its content URI in the activity and starts the camera to fill it.
 */
public final class CameraCaptureTask extends SuspendBlock implements Function2 {
    public final MainActivity activity;

    public CameraCaptureTask(MainActivity activity, Continuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new CameraCaptureTask(activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CameraCaptureTask)this.create(((Continuation)completion), scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows at once if the block was resumed with a failure result.
        ResultKt.throwOnFailure(value);
        SafeResumable fileResult = new SafeResumable();
        Launcher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ImageFileCreator(activity, fileResult, null), 3);
        // The file is read from fileResult as soon as launch returns, so ImageFileCreator must
        // already have resumed it by then.
        File imageFile = (File)fileResult.getResult();
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for that provider authority.
        Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFile);
        activity.capturedImageUri = imageUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.cameraLauncher.launch(intent);
        return Unit.INSTANCE;
    }
}
