package com.obleno.app.navigation

/**
 * Marker interface for routes in [AppNavigation].
 */
interface IRoute
