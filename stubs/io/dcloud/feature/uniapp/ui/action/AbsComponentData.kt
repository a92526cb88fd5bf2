// Stand-in for the uni-app runtime that hosts this plug-in: the data a component is created from.
package io.dcloud.feature.uniapp.ui.action

open class AbsComponentData<T>
