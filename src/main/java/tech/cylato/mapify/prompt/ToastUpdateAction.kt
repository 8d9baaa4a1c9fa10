package tech.cylato.mapify.prompt

/**
 * Records when the warning toast was sent, then refreshes the credits.
 */
internal suspend fun MapifyPromptViewModel.toastUpdateAction() {
    // The send time is stored first, so a failing credit fetch cannot skip it.
    accountRequester.updateWarningToastSendAt()
    quotaUpdater.fetchCredits()
}
