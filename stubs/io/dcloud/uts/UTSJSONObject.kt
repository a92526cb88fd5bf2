// Stand-in for the uni-app runtime that hosts this plug-in: its JSON object type.
package io.dcloud.uts

open class UTSJSONObject
