// Stand-in for the uni-app runtime that hosts this plug-in: its object type.
package io.dcloud.uts

open class UTSObject
