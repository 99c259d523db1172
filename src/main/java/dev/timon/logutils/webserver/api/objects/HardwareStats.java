/*
 * Immutable snapshot of CPU, memory, swap, disk and uptime figures; sizes are whole MiB and CPU is
 * a percentage.
 */
package dev.timon.logutils.webserver.api.objects;

public record HardwareStats(
        double processCPUUsage,
        long totalMemoryMiB,
        long freeMemoryMiB,
        long totalSwapMiB,
        long freeSwapMiB,
        long totalDiskSpaceMiB,
        long freeDiskSpaceMiB,
        long systemUptimeSeconds
) {
}
