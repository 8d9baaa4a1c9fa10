package app.actions

/** What the editor resolves from its scope when it is created: the activity bridge of the editor scope. */
typealias ActionModules = bridge.ActivityBridge
