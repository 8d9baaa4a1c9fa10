/*
 * Shows a two-button dialog while the ChatViewModel reports searching as true, and emits nothing
 * otherwise. The model is resolved through Koin against the current ViewModelStoreOwner, and a
 * UserActionExecutor is taken from the current Koin scope and remembered across recompositions.
 * The confirm button runs the FinishEditor user action through that executor. The dismiss button
 * and the dismiss request both only set searching to false, so the next composition that reads
 * false skips the dialog branch. Button labels and titles come from
 * QuitingFailureDialogSingletons.
 */
package tech.cylato.ui.dialogs;

import actionparams.ActionParamsKt;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import net.fenbevo.donut.snowdance.useraction.UserActionExecutor;

import tech.cylato.ui.chat.ChatViewModel;

import tech.cylato.useractions.FinishEditor;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import org.koin.compose.KoinApplicationKt;
import org.koin.core.scope.Scope;
import org.koin.viewmodel.CreationExtrasExtKt;
import org.koin.viewmodel.GetViewModelKt;

public abstract class QuitingFailureDialogKt {
    /**
     * This takes no inputs besides the composer and its flags. When changed is 0 and the composer
     * is skipping, the whole body is skipped and the earlier output is kept.
     */
    public static final void QuitingFailureDialog(Composer composer, final int changed) {
        composer = composer.startRestartGroup(550836187);
        if (changed != 0 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(550836187, changed, -1, "tech.cylato.ui.dialogs.QuitingFailureDialog (QuitingFailureDialog.kt:16)");
            }
            composer.startReplaceableGroup(-1614864554);
            // A ViewModelStoreOwner must be provided through the composition local. Without one,
            // composition fails here with IllegalStateException before any model or executor is
            // looked up.
            ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, LocalViewModelStoreOwner.$stable);
            if (owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            CreationExtras extras = CreationExtrasExtKt.defaultExtras(owner);
            Scope viewModelScope = KoinApplicationKt.currentKoinScope(composer, 0);
            // The model is resolved against the owner's ViewModelStore. Later compositions under
            // the same owner therefore get the same ChatViewModel instance instead of a fresh one,
            // so the searching flag they read is shared.
            ViewModel viewModel = GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(ChatViewModel.class), owner.getViewModelStore(), null, extras, null, viewModelScope, null);
            composer.endReplaceableGroup();
            final ChatViewModel model = (ChatViewModel) viewModel;
            composer.startReplaceableGroup(-1168520582);
            Scope scope = KoinApplicationKt.currentKoinScope(composer, 0);
            composer.startReplaceableGroup(855682618);
            // The executor is fetched from Koin only on the first composition or when the current
            // scope changes. Otherwise the remembered instance is reused, so the scope lookup does
            // not repeat on every recomposition.
            boolean invalid = (composer.changed(null) | composer.changed(scope));
            Object cachedExecutor = composer.rememberedValue();
            if (invalid || cachedExecutor == Composer.Companion.getEmpty()) {
                cachedExecutor = scope.get(Reflection.getOrCreateKotlinClass(UserActionExecutor.class), null, null);
                composer.updateRememberedValue(cachedExecutor);
            }
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            final UserActionExecutor executor = (UserActionExecutor) cachedExecutor;
            // The dialog exists only while searching is true. Reading the flag here ties the
            // branch to the model, so after searching is cleared the branch is not entered.
            if (model.getSearching()) {
                composer.startReplaceGroup(-1571816464);
                // The dismiss callback is rebuilt only when the model instance changes. The dialog
                // therefore receives the same Function0 across recompositions for as long as the
                // model stays the same.
                boolean invalidModel = composer.changedInstance(model);
                Object cachedDismiss = composer.rememberedValue();
                if (invalidModel || cachedDismiss == Composer.Companion.getEmpty()) {
                    cachedDismiss = (Function0) (() -> {
                        return dismissFailure(model);
                    });
                    composer.updateRememberedValue(cachedDismiss);
                }
                Function0 onDismissRequest = (Function0) cachedDismiss;
                composer.endReplaceGroup();
                // The confirm button's content is remembered under its own key. It captures
                // executor from the enclosing composition, so it needs no parameters of its own.
                ComposableLambda confirmButton = ComposableLambdaKt.rememberComposableLambda(1488716776, true, new Function2() {
                    public final void invoke(Composer $composer, int $changed) {
                        // Unless the incoming flags and the composer allow this group to be
                        // skipped, the button is rebuilt. Otherwise skipToGroupEnd keeps what was
                        // drawn last time.
                        if (($changed & 3) != 2 || !$composer.getSkipping()) {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(1488716776, $changed, -1, "tech.cylato.ui.dialogs.QuitingFailureDialog.<anonymous> (QuitingFailureDialog.kt:26)");
                            }
                            $composer.startReplaceGroup(1572765915);
                            Composer innerComposer = $composer;
                            UserActionExecutor currentExecutor = executor;
                            boolean invalidExecutor = innerComposer.changedInstance(currentExecutor);
                            Object cachedConfirm = innerComposer.rememberedValue();
                            // The confirm handler is cached per executor instance. If Koin hands
                            // over a different executor, a new handler capturing it replaces the
                            // old one.
                            if (invalidExecutor || cachedConfirm == Composer.Companion.getEmpty()) {
                                cachedConfirm = new Function0() {
                                    public final Unit invoke() {
                                        UserActionExecutor.Companion companion = UserActionExecutor.Companion;
                                        Object[] actionParams = new Object[0];
                                        // FinishEditor is addressed by its Kotlin class, and the
                                        // parameter list is empty because Arrays.copyOf of a
                                        // zero-length array yields another empty array.
                                        currentExecutor.exec(Reflection.getOrCreateKotlinClass(FinishEditor.class), ActionParamsKt.parametersOf(Arrays.copyOf(actionParams, actionParams.length)));
                                        return Unit.INSTANCE;
                                    }
                                };
                                innerComposer.updateRememberedValue(cachedConfirm);
                            }
                            innerComposer.endReplaceGroup();
                            ButtonKt.Button((Function0) cachedConfirm, null, false, null, null, null, null, null, null, QuitingFailureDialogSingletons.INSTANCE.getButtonText1Lambda(), $composer, 805306368, 510);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            $composer.skipToGroupEnd();
                        }
                    }

                    // This is the generic entry the runtime calls. It casts the first argument to
                    // Composer and unboxes the flags from a Number before delegating to the typed
                    // overload.
                    @Override
                    public Object invoke(Object composerArg, Object changedArg) {
                        this.invoke((Composer) composerArg, ((Number) changedArg).intValue());
                        return Unit.INSTANCE;
                    }
                }, composer, 54);
                // The dismiss button content clears searching exactly as onDismissRequest does.
                // Both ways out of the dialog therefore leave the model in the same state.
                ComposableLambda dismissButton = ComposableLambdaKt.rememberComposableLambda(-233285910, true, new Function2() {
                    public final void invoke(Composer $composer, int $changed) {
                        if (($changed & 3) != 2 || !$composer.getSkipping()) {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(-233285910, $changed, -1, "tech.cylato.ui.dialogs.QuitingFailureDialog.<anonymous> (QuitingFailureDialog.kt:31)");
                            }

                            $composer.startReplaceGroup(1572773135);
                            boolean invalidModel = $composer.changedInstance(model);
                            ChatViewModel currentModel = model;
                            Object cachedDismiss = $composer.rememberedValue();
                            // The handler is recreated only when the model instance changes,
                            // mirroring the cache used for onDismissRequest in the outer group.
                            if (invalidModel || cachedDismiss == Composer.Companion.getEmpty()) {
                                cachedDismiss = new Function0() {
                                    public final Unit invoke() {
                                        ChatViewModel $this$dismissFailure = currentModel;
                                        $this$dismissFailure.setSearching(false);
                                        return Unit.INSTANCE;
                                    }
                                };
                                $composer.updateRememberedValue(cachedDismiss);
                            }

                            $composer.endReplaceGroup();
                            ButtonKt.Button((Function0) cachedDismiss, null, false, null, null, null, null, null, null, QuitingFailureDialogSingletons.INSTANCE.getButtonText2Lambda(), $composer, 805306368, 510);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            $composer.skipToGroupEnd();
                        }
                    }

                    @Override
                    public Object invoke(Object composerArg, Object changedArg) {
                        this.invoke((Composer) composerArg, ((Number) changedArg).intValue());
                        return Unit.INSTANCE;
                    }
                }, composer, 54);
                // The remembered dismiss callback, both button lambdas and two text lambdas from
                // QuitingFailureDialogSingletons are handed over here. The remaining arguments are
                // passed as null or zero.
                androidx.compose.material3.c_2.a(onDismissRequest, (Function2) confirmButton, null, (Function2) dismissButton, null, QuitingFailureDialogSingletons.INSTANCE.getTitle3Lambda(), QuitingFailureDialogSingletons.INSTANCE.getTitle4Lambda(), null, 0L, 0L, 0L, 0L, 0.0F, null, composer, 1772592, 0, 16276);
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        // Lets the runtime restart this composable when its scope is invalidated.
        ScopeUpdateScope updateScope = composer.endRestartGroup();
        // The restart lambda captures the original changed value, so every restart re-enters
        // QuitingFailureDialog from the same input flags rather than from the values of the
        // restart call.
        if (updateScope != null) {
            updateScope.updateScope((restartComposer, force) -> {
                return rerenderQuitingFailureDialog(changed, (Composer) restartComposer, ((Number) force).intValue());
            });
        }

    }

    /**
     * This is used by onDismissRequest. Setting searching to false is its only effect on the
     * model.
     */
    private static final Unit dismissFailure(ChatViewModel model) {
        model.setSearching(false);
        return Unit.INSTANCE;
    }

    /**
     * The captured flags are ORed with 1 and passed through updateChangedFlags before
     * QuitingFailureDialog is called again with the composer the runtime supplies.
     */
    private static final Unit rerenderQuitingFailureDialog(int $changed, Composer $composer, int it) {
        QuitingFailureDialog($composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }
}
