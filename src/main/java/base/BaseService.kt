package base

import android.app.Service

/** Base of the app's services; each subclass binds, starts and stops itself. */
abstract class BaseService : Service()
