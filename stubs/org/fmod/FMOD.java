// Stand-in for the FMOD audio engine's Java side; the engine is not rebuilt. It logs its call.
package org.fmod;

import android.content.Context;
import android.util.Log;

public class FMOD {
    public static void init(Context context) {
        // Starts no audio engine, whereas the real init hands the context to FMOD's native side.
        Log.d("FMOD", "init");
    }
}
