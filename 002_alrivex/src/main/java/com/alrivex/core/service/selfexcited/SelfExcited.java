/*
 * Runs one daemon thread that keeps the running SelfExcitedBusiness threads in line with the
 * self-excited entries in ServiceConfig. Each cycle walks the SelfExcitedConfigXML cursor. An
 * unknown id gets a new business thread, which starts itself; a known id gets its settings updated
 * in place. A second pass over the map then stops and removes threads whose id no longer appears
 * in the configuration. The loop sleeps SelfExcitedControl.getSynchronizationTime() before the
 * first cycle and after each one, and it ends once SelfExcitedControl.isStop() is seen true.
 */
package com.alrivex.core.service.selfexcited;

import com.alrivex.core.config.serviceconfig.ServiceConfig;
import com.alrivex.core.xml.config.serviceconfig.SelfExcitedConfigXML;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SelfExcited extends Thread {

    /**
     * Created eagerly when the class initialises, and the constructor starts the thread, so
     * loading the class starts the polling loop.
     */
    private final static SelfExcited instance = new SelfExcited();

    /**
     * Keyed by configuration id, holding one running business thread per id; run adds, updates and
     * removes entries here.
     */
    Map<String, SelfExcitedBusiness> map = new HashMap<String, SelfExcitedBusiness>();

    private SelfExcited() {
        this.setName("SYS_SelfExcitedThread");
        // Daemon, so this thread does not keep the JVM alive on shutdown.
        this.setDaemon(true);
        this.start();
    }

    public static SelfExcited getInstance() {
        return instance;
    }

    public void run() {

        long time = SelfExcitedControl.getSynchronizationTime();
        try {
            sleep(time);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
            SelfExcitedControl.setStop(false);
        }

        // The stop flag is checked only between cycles, so a stop set during a sleep takes effect
        // after that sleep ends.
        while (true != SelfExcitedControl.isStop()) {

            try {

                SelfExcitedConfigXML selfExcitedXML = ServiceConfig.getConfigXML().getSelfExcitedXML();
                // Rewinds the cursor so each cycle reads the whole configuration from its first
                // entry.
                selfExcitedXML.beforeFirst();
                Iterator<SelfExcitedBusiness> tables = null;

                {
                    SelfExcitedBusiness table = null;
                    String id = null;
                    String classes = null;
                    int timeout = 1;
                    int frequency = 1;

                    while (selfExcitedXML.next()) {

                        id = selfExcitedXML.getId();
                        classes = selfExcitedXML.getClasses();
                        timeout = selfExcitedXML.getTimeout();
                        frequency = selfExcitedXML.getFrequency();

                        // A known id is updated in place, and its thread picks up the new values
                        // on its next cycle. A setter or constructor rejecting a value throws,
                        // which is logged and skips only that entry.
                        try {
                        if (map.containsKey(id)) {

                            table = map.get(id);
                            table.setMyId(id);
                            table.setClasses(classes);
                            table.setTimeout(timeout);
                            table.setFrequency(frequency);

                        } else {

                            table = new SelfExcitedBusiness(id, classes, timeout, frequency);
                            map.put(id, table);

                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 停止并移除配置中已不存在的业务线程
                tables = map.values().iterator();
                // For each running thread, rescans the whole configuration for its id. For
                // example, if the map holds A and B and the configuration lists only A, then B is
                // stopped and removed while A is kept.
                while (tables.hasNext()) {

                    SelfExcitedBusiness table = tables.next();
                    selfExcitedXML.beforeFirst();
                    boolean hasKey = false;
                    while (selfExcitedXML.next()) {
                        if (table.getMyId().equals(selfExcitedXML.getId())) {
                            hasKey = true;
                        }
                    }
                    if (!hasKey) {
                        // Only sets the thread's flag; that thread finishes its current cycle and
                        // sleep before it exits.
                        table.stopSelfExcitedBusiness();
                        // Removing through the iterator keeps the map iteration valid while
                        // entries are dropped.
                        tables.remove();
                    }

                }

            } catch (Exception t) {
                t.printStackTrace();
            } finally {

                try {
                    // Sleeping in finally keeps the fixed pace even after a failed cycle, so a
                    // broken configuration read cannot spin the loop.
                    sleep(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

}
