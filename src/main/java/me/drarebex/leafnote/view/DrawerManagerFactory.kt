/*
 * Factory that builds a new DrawerManager on every call.
 */
package me.drarebex.leafnote.view

import app.homepage.DrawerManager

object DrawerManagerFactory: ()-> DrawerManager {
    override fun invoke(): DrawerManager = DrawerManager()
}
