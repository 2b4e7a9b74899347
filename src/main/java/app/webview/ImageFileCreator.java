/*
 * Coroutine step that creates an empty, uniquely named JPEG file in the app's external Pictures
 * directory and resumes the waiting caller with it through the SafeResumable.
 */
package app.webview;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import continuation.SafeResumable;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import lambdas.SuspendBlock;
import quickfantasyhubapp.par.MainActivity;

public final class ImageFileCreator extends SuspendBlock implements Function2 {
    public final MainActivity activity;
    public final SafeResumable result;

    public ImageFileCreator(MainActivity activity, SafeResumable result, Continuation completion) {
        super(completion);
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new ImageFileCreator(activity, result, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ImageFileCreator)this.create(((Continuation)completion), scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        try {
            // Rethrows if the value passed in is a failed result.
            ResultKt.throwOnFailure(value);
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            // createTempFile adds random characters between prefix and suffix, giving names like
            // JPEG_<yyyyMMdd_HHmmss>_<random>.jpg; with a null directory it uses the system temp
            // directory.
            File imageFile = File.createTempFile("JPEG_" + timestamp + "_", ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            result.resume(imageFile);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // An IOException from creating the file passes through rethrow unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
