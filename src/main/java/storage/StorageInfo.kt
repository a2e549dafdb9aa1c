/*
 * Describes one storage volume: its path, mount state, sizes and removability.
 */
package storage

data class StorageInfo(
    val path: String,
    val isMounted: Boolean,
    val totalSize: Long,
    val availableSize: Long,
    val isRemovable: Boolean
)
