package com.selrelix.zenneto.viewmodels

/** The application-wide view model is HomeViewModel; older screens name it AppViewModel. */
typealias AppViewModel = HomeViewModel
