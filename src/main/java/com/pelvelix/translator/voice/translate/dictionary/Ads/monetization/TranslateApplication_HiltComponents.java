/*
 * Declares the app's dependency-injection tree as nested Dagger components, one per Android
 * lifetime, with SingletonC at the root. Each *BuilderModule names one subcomponent, so the
 * component that installs that module becomes its parent. That gives SingletonC over
 * ActivityRetainedC and ServiceC, ActivityRetainedC over ActivityC and ViewModelC, ActivityC over
 * FragmentC and ViewC, and FragmentC over ViewWithFragmentC. A child can use its ancestors'
 * bindings but not its siblings', and each scope annotation ties a scoped binding's single
 * instance to one instance of its component.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization;

import com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM.AdViewModel2_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM.AdViewModel_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM.BigAdViewModel_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM.CollViewModel_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.presentation.viewmodel.OfflineTranslateVM_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.IAPViewModelForMain_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.IAPViewModel_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.UserViewModel_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.di.HiltModules.MyModule;
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect.viewModel.ObjecttoTextVM_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel.ImagetoTextVM_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.AppLanguageViewModel_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.CameraActivityLiveCaptureViewModel_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.DictVM_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.DocumentViewModel_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ImageToTextViewmodel_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ObjectDetectionViewModel_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ObjectTranslateVM_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVMForConversation_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ThemeCheckingViewModel_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.TranslateViewModel_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeActivity_GeneratedInjector;
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.SplashActivity_GeneratedInjector;
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.UserIntroActivity_GeneratedInjector;
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Robot.GeminiViewModel_HiltModules;
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph.SingleCardVM_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class TranslateApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; it only serves as a namespace for the nested
   * component types.
   */
  private TranslateApplication_HiltComponents() {
  }

  /**
   * SingletonC installs this module, so every ServiceC is a child of the singleton component and
   * can use its bindings.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed by SingletonC, making ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Same aliasing as in the service module, for the activity-retained builder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, so each ActivityC is built from an activity-retained parent
   * and inherits its bindings.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed by ActivityRetainedC, which makes ViewModelC a sibling of ActivityC rather than
   * its child. As a result, ViewModel bindings can use activity-retained and singleton objects but
   * never activity-scoped ones.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityC, so ViewC serves views attached directly to an activity, with activity
   * bindings available but no fragment bindings.
   */
  @dagger.Module(subcomponents = ViewC.class)
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityC, so every FragmentC hangs below an activity component.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by FragmentC, so views built here can use fragment bindings as well as activity
   * ones.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Extending the library builder lets the view component manager create this component through
     * FragmentC's entry point without naming this class.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Through FragmentEntryPoint, fragments obtain their default ViewModel factories. Through
   * ViewWithFragmentComponentBuilderEntryPoint, the builder for views hosted in a fragment is
   * exposed.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Reached through ActivityC's ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          AdViewModel2_HiltModules.BindsModule.class,
          AdViewModel_HiltModules.BindsModule.class,
          AppLanguageViewModel_HiltModules.BindsModule.class,
          BigAdViewModel_HiltModules.BindsModule.class,
          CameraActivityLiveCaptureViewModel_HiltModules.BindsModule.class,
          CollViewModel_HiltModules.BindsModule.class,
          DictVM_HiltModules.BindsModule.class,
          DocumentViewModel_HiltModules.BindsModule.class,
          GeminiViewModel_HiltModules.BindsModule.class,
          IAPViewModelForMain_HiltModules.BindsModule.class,
          IAPViewModel_HiltModules.BindsModule.class,
          ImageToTextViewmodel_HiltModules.BindsModule.class,
          ImagetoTextVM_HiltModules.BindsModule.class,
          ObjectDetectionViewModel_HiltModules.BindsModule.class,
          ObjectTranslateVM_HiltModules.BindsModule.class,
          ObjecttoTextVM_HiltModules.BindsModule.class,
          OfflineTranslateVM_HiltModules.BindsModule.class,
          RemoteConfigViewModel_HiltModules.BindsModule.class,
          SLTLDataStoreVMForConversation_HiltModules.BindsModule.class,
          SLTLDataStoreVM_HiltModules.BindsModule.class,
          SingleCardVM_HiltModules.BindsModule.class,
          ThemeCheckingViewModel_HiltModules.BindsModule.class,
          TranslateViewModel_HiltModules.BindsModule.class,
          UserViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // ActivityRetainedC exposes this builder through ViewModelCBuilderModule, and the ViewModel
    // factory uses it to build a ViewModelC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * The three activity injector interfaces give this component the members-injection methods for
   * those activities. The two ViewModel-related entry points hand activities their ViewModel
   * factories. The fragment and view builder entry points let the component managers create
   * children of this activity component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          HiltWrapper_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements HomeActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      UserIntroActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Built from an ActivityRetainedC reached through ActivityComponentBuilderEntryPoint, so every
    // activity component has an activity-retained parent.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * SavedStateHandleModule and LifecycleModule supply the saved-state handle and retained
   * lifecycle that child ViewModel components can inject. Each KeyModule registers one ViewModel
   * type's key alongside its BindsModule in ViewModelC; both modules must be present for that
   * type.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_SavedStateHandleModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          AdViewModel2_HiltModules.KeyModule.class,
          AdViewModel_HiltModules.KeyModule.class,
          AppLanguageViewModel_HiltModules.KeyModule.class,
          BigAdViewModel_HiltModules.KeyModule.class,
          CameraActivityLiveCaptureViewModel_HiltModules.KeyModule.class,
          CollViewModel_HiltModules.KeyModule.class,
          DictVM_HiltModules.KeyModule.class,
          DocumentViewModel_HiltModules.KeyModule.class,
          GeminiViewModel_HiltModules.KeyModule.class,
          IAPViewModelForMain_HiltModules.KeyModule.class,
          IAPViewModel_HiltModules.KeyModule.class,
          ImageToTextViewmodel_HiltModules.KeyModule.class,
          ImagetoTextVM_HiltModules.KeyModule.class,
          ObjectDetectionViewModel_HiltModules.KeyModule.class,
          ObjectTranslateVM_HiltModules.KeyModule.class,
          ObjecttoTextVM_HiltModules.KeyModule.class,
          OfflineTranslateVM_HiltModules.KeyModule.class,
          RemoteConfigViewModel_HiltModules.KeyModule.class,
          SLTLDataStoreVMForConversation_HiltModules.KeyModule.class,
          SLTLDataStoreVM_HiltModules.KeyModule.class,
          SingleCardVM_HiltModules.KeyModule.class,
          ThemeCheckingViewModel_HiltModules.KeyModule.class,
          TranslateViewModel_HiltModules.KeyModule.class,
          UserViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Obtained from SingletonC through the activity-retained builder entry point; activity
    // components are then built from the instance this builder returns.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * Reached through SingletonC's ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          MyModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements TranslateApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
