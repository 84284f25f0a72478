package com.pelvelix.translator.voice.translate.dictionary

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.google.firebase.FirebaseApp
import com.google.mlkit.common.sdkinternal.MlKitContext
import java.lang.reflect.Modifier
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Starts the content providers of the app's manifest, highest initOrder first, as the platform does when
 * the process starts; Robolectric leaves that out. The libraries' init providers (Firebase's, ML Kit's) set
 * them up. Every Robolectric test is a new app in the same process, so ML Kit's context and Firebase's apps
 * from an earlier test are dropped first.
 */
fun startManifestProviders() {
    FirebaseApp.clearInstancesForTest()
    MlKitContext::class.java.declaredFields.single { Modifier.isStatic(it.modifiers) && it.type == MlKitContext::class.java }
        .apply { isAccessible = true }.set(null, null)
    val app = RuntimeEnvironment.getApplication()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        .sortedByDescending { it.initOrder }
        .forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it) }
}
