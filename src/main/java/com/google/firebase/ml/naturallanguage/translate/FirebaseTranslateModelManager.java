/*
 * Extends FirebaseModelManager but forwards the generic local and remote model calls to the app's
 * base manager held in zztp, and adds translate-specific deletion and availability checks. The
 * static zzct registers the nested zza plugin under FirebaseTranslateRemoteModel.zztw at most
 * once, guarded by the zztq flag. That plugin then handles registration and download of translate
 * remote models. Each translate path here tests the model's language code first: code 11 returns
 * early with no work queued, while other codes go to zzl.zza or have a task passed to
 * m3.h().c(...).
 */
package com.google.firebase.ml.naturallanguage.translate;

import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.common.modeldownload.FirebaseLocalModel;
import com.google.firebase.ml.common.modeldownload.FirebaseModelManager;
import com.google.firebase.ml.common.modeldownload.FirebaseRemoteModel;
import com.google.firebase.ml.common.modeldownload.ModelManagerPluginForRemoteModels;

import e.f.b.b.e.q.s;
import e.f.b.b.i.j.c0;
import e.f.b.b.i.j.m3;
import e.f.b.b.o.k_2;
import e.f.b.b.o.n;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class FirebaseTranslateModelManager extends FirebaseModelManager {
    /**
     * Static, so it is shared by every instance. The first zzct call flips it to true, which means
     * the plugin is registered at most once for the life of the class.
     */
    public static final AtomicBoolean zztq = new AtomicBoolean();
    public static zza zztr = new zza();
    /**
     * Base manager for the same FirebaseApp, fetched once in the constructor. The five overrides
     * below forward to it unchanged instead of running the inherited implementations.
     */
    public final FirebaseModelManager zztp;

    public FirebaseTranslateModelManager(FirebaseApp firebaseApp) {
        super(firebaseApp);
        this.zztp = FirebaseModelManager.getInstance(firebaseApp);
    }

    public static FirebaseTranslateModelManager getInstance() {
        return FirebaseApp.getInstance().get(FirebaseTranslateModelManager.class);
    }

    @Override
    public FirebaseLocalModel getLocalModel(String str) {
        return this.zztp.getLocalModel(str);
    }

    @Override
    public FirebaseRemoteModel getNonBaseRemoteModel(String str) {
        return this.zztp.getNonBaseRemoteModel(str);
    }

    @Override
    public k_2<Void> downloadRemoteModelIfNeeded(FirebaseRemoteModel firebaseRemoteModel) {
        return this.zztp.downloadRemoteModelIfNeeded(firebaseRemoteModel);
    }

    @Override
    public boolean registerLocalModel(FirebaseLocalModel firebaseLocalModel) {
        return this.zztp.registerLocalModel(firebaseLocalModel);
    }

    @Override
    public boolean registerRemoteModel(FirebaseRemoteModel firebaseRemoteModel) {
        return this.zztp.registerRemoteModel(firebaseRemoteModel);
    }

    // Registers the translate plugin only once
    public static void zzct() {
        // getAndSet returns the previous value, so only the call that changes false to true
        // registers. Later or concurrent calls see true and do nothing.
        if (!zztq.getAndSet(true)) {
            registerPlugin(FirebaseTranslateRemoteModel.zztw, zztr);
        }
    }

    /**
     * Casts every model it receives to FirebaseTranslateRemoteModel, so passing any other
     * FirebaseRemoteModel type fails with ClassCastException.
     */
    public static final class zza implements ModelManagerPluginForRemoteModels {

        @Override
        public final boolean registerRemoteModel(FirebaseRemoteModel remoteModel) {
            FirebaseTranslateRemoteModel firebaseTranslateRemoteModel = (FirebaseTranslateRemoteModel) remoteModel;
            // Language code 11 is refused: registration reports false without reaching zzl.
            if (firebaseTranslateRemoteModel.getLanguage() == 11) {
                return false;
            }
            return com.google.firebase.ml.naturallanguage.translate.internal.zzl.zza(firebaseTranslateRemoteModel.zzcu(), firebaseTranslateRemoteModel);
        }

        @Override
        public final k_2<Void> downloadRemoteModelIfNeeded(FirebaseRemoteModel remoteModel) {
            FirebaseTranslateRemoteModel firebaseTranslateRemoteModel = (FirebaseTranslateRemoteModel) remoteModel;
            // Code 11 returns n.e(null) at once, so no zze task is created for it.
            if (firebaseTranslateRemoteModel.getLanguage() == 11) {
                return n.e(null);
            }
            FirebaseApp firebaseApp = firebaseTranslateRemoteModel.zzcu();
            return m3.h().c(
                    new zze(firebaseApp, firebaseTranslateRemoteModel))
                    .k(c0.a(), k_2::m);
        }
    }

    public k_2<Void> deleteDownloadedModel(final FirebaseTranslateRemoteModel firebaseTranslateRemoteModel) {
        s.l(firebaseTranslateRemoteModel, "FirebaseTranslateRemoteModel cannot be null");
        // Same shortcut as the plugin: code 11 returns before any zzc task is queued.
        if (firebaseTranslateRemoteModel.getLanguage() == 11) {
            return n.e(null);
        }
        final FirebaseApp firebaseApp = firebaseTranslateRemoteModel.zzcu();
        return m3.h().c(
                new zzc(firebaseApp, firebaseTranslateRemoteModel));
    }

    public k_2<Set<FirebaseTranslateRemoteModel>> getAvailableModels(final FirebaseApp firebaseApp) {
        s.l(firebaseApp, "FirebaseApp cannot be null");
        Set<Integer> allLanguageCodes = FirebaseTranslateLanguage.getAllLanguages();
        // Both lists are filled in one pass over the language set, so entry i of arrayList and of
        // arrayList2 always refer to the same language. arrayList is what the final step receives.
        final List<FirebaseTranslateRemoteModel> arrayList = new ArrayList<>(allLanguageCodes.size());
        List arrayList2 = new ArrayList<>(allLanguageCodes.size());
        for (Integer numIntValue : allLanguageCodes) {
            FirebaseTranslateRemoteModel build = new FirebaseTranslateRemoteModel.Builder(numIntValue)
                    .setFirebaseApp(firebaseApp)
                    .build();
            arrayList.add(build);
            // Code 11 gets a fixed Boolean.TRUE value instead of a queued zzb check. Every other
            // code gets its own zzb task for this app.
            arrayList2.add(
                    build.getLanguage() == 11 ?
                            n.e(Boolean.TRUE) :
                            m3.h().c(new zzb(firebaseApp, build)));
        }
        return n.i(arrayList2).h(new com.google.firebase.ml.naturallanguage.translate.zza(arrayList));
    }
}
