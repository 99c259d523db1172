/*
 * Reads live figures from the running server and from the JVM's management beans.
 */
package dev.timon.logutils.webserver.api.routes.server;

import com.sun.management.OperatingSystemMXBean;

import dev.timon.logutils.webserver.api.objects.HardwareStats;

import java.io.File;
import java.lang.management.ManagementFactory;

import net.minecraftforge.server.ServerLifecycleHooks;

public class ServerService {

    protected String getStatus() {
        return ServerLifecycleHooks.getCurrentServer().getStatusJson();
    }

    protected HardwareStats getHardwareStats() {
        // Bytes become MiB by integer division by 1048576, so 1,572,864 bytes reports 1; the CPU
        // load fraction becomes a percentage, so 0.25 gives 25.0.
        OperatingSystemMXBean osBean = ManagementFactory.getPlatformMXBean(OperatingSystemMXBean.class);

        // Disk figures are for the filesystem holding "/", and the uptime is the JVM's uptime in
        // milliseconds truncated to whole seconds.
        return new HardwareStats(
                osBean.getProcessCpuLoad() * 100,
                osBean.getTotalMemorySize() / (1024 * 1024),
                osBean.getFreeMemorySize() / (1024 * 1024),
                osBean.getTotalSwapSpaceSize() / (1024 * 1024),
                osBean.getFreeSwapSpaceSize() / (1024 * 1024),
                new File("/").getTotalSpace() / (1024 * 1024),
                new File("/").getFreeSpace() / (1024 * 1024),
                ManagementFactory.getRuntimeMXBean().getUptime() / 1000
        );
    }

}
