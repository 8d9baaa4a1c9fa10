// Stand-in for the Google sign-in client's set-up: there is no Google sign-in here (see stubs/login/Login.kt).
package net.fenbevo.donut.gp

class GoogleLoginInitializer
