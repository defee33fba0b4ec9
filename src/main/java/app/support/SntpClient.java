/*
 * Fetches network time over SNTP. It sends a 48-byte client request to UDP port 123, reads the
 * server's receive and transmit timestamps, and computes the offset from the local wall clock,
 * timing the round trip with elapsedRealtime. requestTime tries each listed server in turn for up
 * to 10 rounds and returns the first corrected time, or 0. A successful query can also publish the
 * offset through AppState and an RxBus event.
 */
package app.support;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import app.event.TimeOffsetEvent;
import core.RxBus;
import util.StringDecoder;

public class SntpClient {
    public static long requestTime() {
        // This method blocks: the worst case is 10 rounds × server count × a 3 s timeout.
        int maxRetries = 10; // 最大重试次数

        long response = 0;

            for (int j = 0; j < maxRetries; j++) {

                for (int i = 0; i < NTP_SERVERS.length; i++) {

                    String ntpServer = NTP_SERVERS[i];
                    response = queryServer(ntpServer);
                    DateUtils.createFormat(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .format(response);

                    // A return of -1 means the query failed, and 0 after every attempt fails means
                    // no time was obtained.
                    if (response != -1) {
                        return response;
                    }
                }
            }

            return 0;

    }

    public static long queryServer(String ntpServer) {
        SntpClient client = new SntpClient();
        if (client.query(ntpServer, 3000)) {
            return client.getNtpTime();
        }
        return -1;
    }
    
    /**
     * State from the last successful query: the corrected epoch ms, elapsedRealtime when the reply
     * arrived, and the round trip minus server hold time.
     */
    public long ntpTime;
    public long elapsedAtReceive;
    public long roundTrip;
    
    public long getNtpTime() {
        return ntpTime;
    }
    
    public final long readUInt32(byte[] buffer, int position) {
        // Masking with 0xFF undoes sign extension, so byte 0x80 counts as 128, not -128.
        int b0 = buffer[position] & 0xFF;
        int b1 = buffer[position + 1] & 0xFF;
        int b2 = buffer[position + 2] & 0xFF;
        int b3 = buffer[position + 3] & 0xFF;
        
        // Shifting as long keeps the result unsigned: bytes 80 00 00 00 give 2147483648.
        return ((long) b0 << 24) + ((long) b1 << 16) + ((long) b2 << 8) + (long) b3;
    }
    
    public final long readTimestamp(byte[] buffer, int position) {
        long seconds = readUInt32(buffer, position);
        long fraction = readUInt32(buffer, position + 4);
        
        // 2208988800 s separates the NTP epoch (1900) from the Unix epoch (1970). The fraction is
        // in units of 1/2^32 s, so 0x80000000 adds 500 ms.
        return ((seconds - 2208988800L) * 1000) + ((fraction * 1000) / 0x100000000L);
    }
    
    public boolean query(String ntpServer, int timeout) {
        DatagramSocket socket = null;

        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            
            InetAddress address = InetAddress.getByName(ntpServer);
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
            // 0x1B sets leap indicator 0, version 3 and mode 3 (client).
            buffer[0] = 0x1B;
            
            long requestTicks = System.currentTimeMillis();
            long requestTicksElapsed = SystemClock.elapsedRealtime();

            // The client time is written at offset 40; the server echoes it into the originate
            // field at offset 24, which is read back below.
            writeTimestamp(buffer, 40, requestTicks);
            
            socket.send(request);
            
            // The reply overwrites the request in the same buffer.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            
            long responseTicksElapsed = SystemClock.elapsedRealtime();
            
            long roundTrip = responseTicksElapsed - requestTicksElapsed;
            // Local receive time is the request wall time plus a monotonic interval, so a clock
            // change during the query does not skew it.
            long responseTicks = requestTicks + roundTrip;
            
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            
            // Excludes the server's hold time: a 120 ms round trip with the server holding the
            // request for 20 ms gives 100.
            long roundTripApprox = roundTrip - (transmitTime - receiveTime);
            // Offset ((T2−T1)+(T3−T4))/2: T1=1000, T2=1600, T3=1610 and T4=1100 give (600+510)/2 =
            // 555.
            long timeOffset = ((receiveTime - originateTime) + (transmitTime - responseTicks)) / 2;

            if (AppState.flagL3){
                AppState.timestampG2 = timeOffset;
                RxBus.getInstance().post(new TimeOffsetEvent());
            }

            // Corrected time is the local receive time plus the offset.
            this.ntpTime = responseTicks + timeOffset;
            this.elapsedAtReceive = responseTicksElapsed;
            this.roundTrip = roundTripApprox;
            
            return true;

        } catch (Exception e) {
            return false;
        } finally {
            // The socket is closed on every path, including failures.
            if (socket != null) {
                socket.close();
            }
        }
    }
    
    public final void writeTimestamp(byte[] buffer, int position, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        
        seconds += 2208988800L;
        
        buffer[position++] = (byte) (seconds >> 24);
        buffer[position++] = (byte) (seconds >> 16);
        buffer[position++] = (byte) (seconds >> 8);
        buffer[position++] = (byte) (seconds >> 0);
        
        // Converts milliseconds into units of 1/2^32 s: 500 ms gives 0x80000000.
        long fraction = milliseconds * 0x100000000L / 1000;
        
        buffer[position++] = (byte) (fraction >> 24);
        buffer[position++] = (byte) (fraction >> 16);
        buffer[position++] = (byte) (fraction >> 8);
        // The lowest fraction byte is filled with a random value rather than taken from the time.
        buffer[position++] = (byte) (Math.random() * 255.0);
    }

    /**
     * requestTime iterates whatever array is assigned here; while it is empty, requestTime returns
     * 0 without querying.
     */
    public static String[] NTP_SERVERS = {};
}
