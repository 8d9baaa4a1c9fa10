package app.component

/** An activity that owns a Koin scope: Koin's own AndroidScopeComponent, under the name the editor uses. */
typealias ScopeComponent = org.koin.android.scope.AndroidScopeComponent
