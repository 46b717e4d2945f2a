package me.drarebex.vmlib.comn

import android.app.Application
import base.BaseViewModel

/** The ViewModel of screens that keep no state of their own. */
class EmptyViewModel(application: Application) : BaseViewModel(application)
