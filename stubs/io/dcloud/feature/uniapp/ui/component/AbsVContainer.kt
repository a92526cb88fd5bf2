// Stand-in for the uni-app runtime that hosts this plug-in: the parent container of a component.
package io.dcloud.feature.uniapp.ui.component

open class AbsVContainer<T>
