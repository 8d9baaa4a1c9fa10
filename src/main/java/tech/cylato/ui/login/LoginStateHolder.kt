package tech.cylato.ui.login

/** The editor's holder of sign-in state (bound in ConversationActivity's scope). */
class LoginStateHolder
