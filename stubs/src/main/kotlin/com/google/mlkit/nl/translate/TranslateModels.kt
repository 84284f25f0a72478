// Model manager of the translate stand-in, registered with ML Kit's served RemoteModelManager: a model counts as downloaded once requested, for the languages Apertium has.
package com.google.mlkit.nl.translate

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.mlkit.common.MlKitException
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.common.sdkinternal.model.RemoteModelManagerInterface
import stubs.servers.Apertium

internal object TranslateModels : RemoteModelManagerInterface<TranslateRemoteModel> {
    /** The downloaded languages, kept in the app's preferences like a model on disk. */
    private val downloaded
        get() = MlKitContext.getInstance().applicationContext.getSharedPreferences("mlkit_translate_models", Context.MODE_PRIVATE)

    fun isDownloaded(language: String) = downloaded.getBoolean(language, false)

    override fun download(model: TranslateRemoteModel, conditions: DownloadConditions): Task<Void> {
        if (model.language !in Apertium.languages) {
            return Tasks.forException(MlKitException("No translation model for ${model.language}", MlKitException.NOT_FOUND))
        }
        downloaded.edit().putBoolean(model.language, true).apply()
        return Tasks.forResult(null)
    }

    override fun deleteDownloadedModel(model: TranslateRemoteModel): Task<Void> {
        downloaded.edit().remove(model.language).apply()
        return Tasks.forResult(null)
    }

    override fun getDownloadedModels(): Task<Set<TranslateRemoteModel>> =
        Tasks.forResult(downloaded.all.keys.map { TranslateRemoteModel.Builder(it).build() }.toSet())

    override fun isModelDownloaded(model: TranslateRemoteModel): Task<Boolean> = Tasks.forResult(isDownloaded(model.language))
}

/** Named in the manifest's ML Kit component list, as the translate library's own manifest would add it. */
class TranslateRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.intoSet(
            RemoteModelManager.RemoteModelManagerRegistration(TranslateRemoteModel::class.java) { TranslateModels },
            RemoteModelManager.RemoteModelManagerRegistration::class.java
        )
    )
}
