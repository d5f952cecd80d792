/*
 * Stand-in for the game's server, not the real one: a plain program that speaks the client's
 * protocol (../shared/protocol.md) on 127.0.0.1:3000 so the MIDlet can log in and play.
 * It keeps one player state per account in memory (accounts from stubs/accounts, one
 * name:password[:moderator] a line) and takes every keyword through the project's ConfigData.
 *
 * Run: java -cp "target/classes:target/lib/*" stubs/GameServer.java [--coins N] [--keepnet fish.grams,...]
 * --coins and --keepnet are for tests only: the real coins and the keepnet a new player starts with.
 */

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.AuthRequest;
import unnamed.ConfigData;
import unnamed.DialogWindow;
import unnamed.ResourceReader;
import unnamed.StringUtil;

public class GameServer {
    static final int KEY = 7;
    static final Map<String, String[]> accounts = new HashMap<>();
    static final Map<String, Player> players = new HashMap<>();
    static final List<Session> online = new ArrayList<>();
    static final Random random = new Random();
    /** Exclusive offers: id.title.real price.game price.category.params (game price 0: not for game money). */
    static final String[] EXCLUSIVE = {"1.Удочка Золотая.50.2000.удочка.10", "2.Наживка Супер.5.150.наживка.100",
            "3.Путевка Пруд.20.0.путевка.Пруд Лесной#1440"};
    static String[][] shop;
    static String[] mapPoints;
    static String[] fishNames;
    static int startCoins = 0;
    static String[] startKeepnet = new String[0];

    static String kw(int n) {
        return ConfigData.getEntry(n);
    }

    public static void main(String[] args) throws Exception {
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--coins")) startCoins = Integer.parseInt(args[i + 1]);
            if (args[i].equals("--keepnet")) startKeepnet = args[i + 1].split(",");
        }
        if (!ConfigData.loadConfig()) throw new IllegalStateException("no /data/cm.rr on the class path");
        ResourceReader reader = new ResourceReader();
        String[] sections = StringUtil.split(reader.readText("/data/shop.rr"), "@", 0);
        shop = new String[sections.length][];
        for (int i = 0; i < sections.length; i++) shop[i] = StringUtil.split(sections[i], "|", 0);
        mapPoints = StringUtil.split(reader.readText("/data/mappoint.rr"), ",", 0);
        String[] fish = StringUtil.split(reader.readTextDecoded("/data/fish.rr"), "#", 0);
        fishNames = new String[fish.length - 1];
        for (int i = 1; i < fish.length; i++) fishNames[i - 1] = StringUtil.split(fish[i], "|", 0)[0];
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream("stubs/accounts"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] parts = line.trim().split(":");
                if (parts.length >= 2) accounts.put(parts[0], parts);
            }
        }
        ServerSocket server = new ServerSocket(3000, 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("stand-in game server on 127.0.0.1:3000");
        while (true) {
            Socket socket = server.accept();
            Session session = new Session(socket);
            new Thread(session::run).start();
        }
    }

    /** One account's state, laid out as the save in protocol.md. */
    static final class Player {
        final String name;
        int money, experience, coins;
        boolean echolot;
        String[][] inventory = new String[5][10];
        String[] spin = new String[5];
        String[] keepnet = new String[50];
        String[] passes = new String[5];
        String[] bag = new String[10];
        String location;
        String pendingFish;
        long silencedUntil;

        Player(String name) {
            this.name = name;
            reset();
        }

        void reset() {
            money = 500;
            experience = 5;
            coins = startCoins;
            echolot = false;
            inventory = new String[5][10];
            spin = new String[] {"Удочка Спорт#0#5#0", "Катушка Лайт#0#20#0", "Леска 0.2#100#5#0", "Fider 3#20#0#0", "Червь#50#0"};
            inventory[0][0] = "Удочка Старая#300#3#0";
            inventory[1][0] = "Катушка Старая#200#15#0";
            inventory[2][0] = "Леска 0.15#100#3#0";
            inventory[3][0] = "Takara 2007#20#0#0";
            inventory[4][0] = "Мотыль#30#0";
            keepnet = new String[50];
            for (int i = 0; i < startKeepnet.length && i < 50; i++) keepnet[i] = startKeepnet[i];
            passes = new String[5];
            passes[0] = pointField(2, 2) + ".1440";
            bag = new String[10];
        }

        String save() {
            StringBuilder s = new StringBuilder();
            s.append("plname|").append(name).append("/money|").append(money).append("/echolot|").append(echolot)
                    .append("/experiance|").append(experience).append("/");
            String[] keys = {"pUdocki", "pKatushki", "pLeski", "pKruchki", "pNagivki"};
            for (int c = 0; c < 5; c++) record(s, keys[c], inventory[c]);
            record(s, "CollectSpin", spin);
            record(s, "pSadok", keepnet);
            record(s, "Put", passes);
            record(s, "pSumka", bag);
            return s.toString();
        }

        boolean tackleComplete() {
            for (String part : spin) if (part == null) return false;
            return true;
        }
    }

    static void record(StringBuilder s, String key, String[] slots) {
        s.append(key);
        for (String slot : slots) s.append("|").append(slot == null ? "null" : slot);
        s.append("/");
    }

    /** Index of the n-th present slot, or -1. */
    static int present(String[] slots, int n) {
        for (int i = 0; i < slots.length; i++) if (slots[i] != null && n-- == 0) return i;
        return -1;
    }

    static int free(String[] slots) {
        for (int i = 0; i < slots.length; i++) if (slots[i] == null) return i;
        return -1;
    }

    static int count(String[] slots) {
        int n = 0;
        for (String slot : slots) if (slot != null) n++;
        return n;
    }

    /** Field f of /data/mappoint.rr entry i: x/y/name/folder/required experience/price per hour. */
    static String pointField(int i, int f) {
        return StringUtil.split(mapPoints[i], "/", 0)[f];
    }

    static int pointByName(String name) {
        for (int i = 1; i < mapPoints.length; i++) if (pointField(i, 2).equals(name)) return i;
        return -1;
    }

    static int grams(String keepnetEntry) {
        return Integer.parseInt(keepnetEntry.substring(keepnetEntry.lastIndexOf('.') + 1));
    }

    static synchronized void toAll(String message, String location) {
        for (Session s : online) if (location == null || location.equals(s.player.location)) s.send(message);
    }

    static synchronized Session find(String name) {
        for (Session s : online) if (s.player.name.equals(name)) return s;
        return null;
    }

    static final class Session {
        final Socket socket;
        OutputStream out;
        Player player;
        boolean moderator;

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(String message) {
            try {
                byte[] body = DialogWindow.xorChars(message, KEY).getBytes(StandardCharsets.UTF_8);
                write(body);
            } catch (IOException e) {
                close();
            }
        }

        void write(byte[] body) throws IOException {
            int n = body.length;
            out.write(new byte[] {(byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)});
            out.write(body);
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }

        void run() {
            try {
                out = socket.getOutputStream();
                DataInputStream in = new DataInputStream(socket.getInputStream());
                synchronized (this) {
                    write(("00000111OstandinO" + KEY).getBytes(StandardCharsets.UTF_8));
                }
                while (true) {
                    byte[] head = new byte[4];
                    in.readFully(head);
                    int length = (head[0] & 255) | (head[1] & 255) << 8 | (head[2] & 255) << 16 | (head[3] & 255) << 24;
                    byte[] body = new byte[length];
                    in.readFully(body);
                    String request = DialogWindow.xorChars(new String(body, StandardCharsets.UTF_8), KEY);
                    System.out.println((player == null ? "?" : player.name) + " --> " + request);
                    synchronized (GameServer.class) {
                        handle(request, request.split("/", -1));
                    }
                }
            } catch (IOException e) {
                System.out.println((player == null ? "?" : player.name) + " disconnected");
            } finally {
                synchronized (GameServer.class) {
                    online.remove(this);
                    if (player != null) player.location = null;
                }
                close();
            }
        }

        void handle(String request, String[] a) {
            String k = a[0];
            if (k.equals(kw(1))) {
                login(a);
                return;
            }
            if (player == null) return;
            Player p = player;
            if (k.equals(kw(4))) {
                LocalDateTime now = LocalDateTime.now();
                send(kw(4) + "/" + now.getHour() + "/" + now.getMinute() + "/" + now.getDayOfWeek().getValue());
            } else if (k.equals(kw(2))) {
                send(kw(2) + "/" + p.save());
            } else if (k.equals("newgame")) {
                p.reset();
                send(kw(2) + "/" + p.save());
            } else if (k.equals("l")) {
                // keep-alive every ten game minutes: accepted, no reply
            } else if (indexOf(k, 5, 9) >= 0) {
                equip(k, indexOf(k, 5, 9), Integer.parseInt(a[1]));
            } else if (k.equals(kw(10))) {
                String[] slots = p.inventory[Integer.parseInt(a[1])];
                int i = present(slots, Integer.parseInt(a[2]));
                if (i >= 0) slots[i] = null;
                send(kw(10) + "/" + (i >= 0 ? kw(12) : kw(3)));
            } else if (k.equals(kw(11))) {
                int i = -1;
                for (int j = 0; j < p.bag.length; j++) if (i < 0 && a[1].equals(p.bag[j])) i = j;
                if (i >= 0) p.bag[i] = null;
                send(kw(11) + "/" + (i >= 0 ? kw(12) : kw(3)));
            } else if (k.equals(kw(13))) {
                StringBuilder s = new StringBuilder(kw(13));
                for (String item : p.bag) if (item != null) s.append("/").append(item);
                send(count(p.bag) == 0 ? kw(13) + "/" + kw(14) : s.toString());
            } else if (k.equals(kw(15))) {
                buy(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
            } else if (k.equals(kw(16))) {
                int price = -1;
                for (String[] section : shop)
                    for (String offer : section)
                        if (offer.startsWith("Эхолот,")) price = Integer.parseInt(StringUtil.split(offer, ",", 0)[3]);
                boolean ok = !p.echolot && price >= 0 && p.money >= price;
                if (ok) {
                    p.money -= price;
                    p.echolot = true;
                }
                send(kw(16) + "/" + (ok ? kw(12) : kw(3)));
            } else if (k.equals(kw(17))) {
                sell();
            } else if (k.equals(kw(18))) {
                send(kw(18) + "/" + (100 - p.experience % 100));
            } else if (k.equals(kw(20))) {
                send(kw(20) + "/Кубок Озера#Озеро Тихое#12#10:00/Осенний Лещ#Река Быстрая#7#14:00/");
            } else if (k.equals(kw(21))) {
                send(kw(21) + "/starttour/Вечерний Клев/Окунь/самая крупная рыба");
            } else if (k.equals(kw(22))) {
                boolean known = a.length > 1 && (a[1].equals("Кубок Озера") || a[1].equals("Осенний Лещ"));
                send(kw(22) + "/" + (known ? kw(12) : kw(3)));
            } else if (k.equals(kw(23))) {
                send(kw(23) + "/" + kw(12));
            } else if (k.equals(kw(24))) {
                send(kw(24) + "/" + String.join("/", EXCLUSIVE));
            } else if (k.equals(kw(25))) {
                send(kw(25) + "/" + p.coins);
            } else if (k.equals(kw(27))) {
                exbuy(a[1], a[2].equals("g"));
            } else if (k.equals(kw(28))) {
                int i = pointByName(a[2]);
                boolean ok = i > 0 && (Integer.parseInt(pointField(i, 5)) == 0 || hasPass(a[2]));
                send(kw(28) + "/" + (ok ? kw(12) : kw(3)));
                if (ok) {
                    p.location = a[2];
                    toAll(kw(19) + "/" + kw(41) + "/" + p.name + " пришел на " + a[2], a[2]);
                }
            } else if (k.equals(kw(29))) {
                p.pendingFish = null;
                if (p.tackleComplete() && random.nextInt(100) < 60) {
                    String fish = fishNames[random.nextInt(fishNames.length)];
                    int[] weights = {150, 300, 450, 700, 1100, 1400};
                    p.pendingFish = fish + "." + weights[random.nextInt(weights.length)];
                }
                send(kw(29) + "/" + (p.pendingFish == null ? kw(36) : p.pendingFish));
            } else if (k.equals(kw(30))) {
                int i = free(p.keepnet);
                String reply = p.pendingFish == null ? kw(35) : i < 0 ? kw(3) : kw(12);
                if (p.pendingFish != null && i >= 0) p.keepnet[i] = p.pendingFish;
                p.pendingFish = null;
                send(kw(30) + "/" + reply);
            } else if (k.equals(kw(44))) {
                p.spin[a[1].equals("4") ? 0 : 2] = null;
                p.pendingFish = null;
            } else if (k.equals(kw(31))) {
                p.location = null;
                send(kw(31) + "/" + kw(12));
            } else if (k.equals(kw(33))) {
                int price = Integer.parseInt(a[1]);
                boolean ok = p.money >= price;
                if (ok) p.money -= price;
                send(kw(33) + "/" + (ok ? kw(12) : kw(3)));
            } else if (k.equals(kw(34))) {
                int i = pointByName(a[1]);
                int cost = i > 0 ? Integer.parseInt(pointField(i, 5)) * Integer.parseInt(a[2]) / 60 : -1;
                int slot = free(p.passes);
                boolean ok = cost >= 0 && p.money >= cost && slot >= 0;
                if (ok) {
                    p.money -= cost;
                    p.passes[slot] = a[1] + "." + a[2];
                }
                send(kw(34) + "/" + (ok ? kw(12) : kw(3)));
            } else if (k.equals(kw(32))) {
                StringBuilder s = new StringBuilder(kw(32));
                for (Session other : online) if (other != this) s.append("/").append(other.player.name);
                send(s.length() == kw(32).length() ? kw(32) + "/not possible" : s.toString());
            } else if (k.equals(kw(42))) {
                if (System.currentTimeMillis() >= p.silencedUntil) toAll(kw(19) + "/" + kw(40) + "/" + p.name + "/" + a[1], null);
            } else if (k.equals(kw(43))) {
                Session to = find(a[1]);
                if (to != null) to.send(kw(19) + "/" + kw(39) + "/" + p.name + "/" + a[2]);
            } else if (k.equals("kick") && moderator) {
                Session to = find(a[1]);
                if (to != null) {
                    toAll(kw(19) + "/" + kw(38) + "/" + a[1] + " выгнан модератором", null);
                    to.close();
                }
            } else if (k.equals("silence") && moderator) {
                Player to = players.get(a[1]);
                if (to != null) {
                    to.silencedUntil = System.currentTimeMillis() + Long.parseLong(a[2]) * 60000L;
                    toAll(kw(19) + "/" + kw(38) + "/" + a[1] + " молчит " + a[2] + " мин.", null);
                }
            } else if (k.equals(kw(45)) || k.equals(kw(46))) {
                send(k + "/" + kw(12));
            }
        }

        void login(String[] a) {
            String[] account = accounts.get(a[1]);
            if (account == null) {
                send(kw(1) + "/1/Нет такого игрока");
                return;
            }
            AuthRequest auth = new AuthRequest();
            auth.setPassword(account[1]);
            if (!auth.getLogin().toUpperCase().equals(a[2])) {
                send(kw(1) + "/1/Неверный пароль");
                return;
            }
            player = players.computeIfAbsent(a[1], Player::new);
            moderator = account.length > 2 && account[2].equals("moderator");
            online.add(this);
            send(kw(1) + "/" + (moderator ? "-1" : "0"));
        }

        int indexOf(String k, int from, int to) {
            for (int n = from; n <= to; n++) if (k.equals(kw(n))) return n - from;
            return -1;
        }

        void equip(String k, int category, int n) {
            String[] slots = player.inventory[category];
            int i = present(slots, n);
            if (i >= 0) {
                String old = player.spin[category];
                player.spin[category] = slots[i];
                slots[i] = old;
            }
            send(k + "/" + (i >= 0 ? kw(12) : kw(3)));
        }

        void buy(int section, int offer) {
            String[] f = section < 5 && section < shop.length && offer < shop[section].length
                    ? StringUtil.split(shop[section][offer], ",", 0) : null;
            int slot = f == null ? -1 : free(player.inventory[section]);
            if (slot < 0 || player.money < Integer.parseInt(f[3])) {
                send(kw(15) + "/" + kw(3));
                return;
            }
            String[] items = {f[0] + "#0#" + f[1] + "#0", f[0] + "#0#" + f[1] + "#0", f[0] + "#" + f[2] + "#" + f[1] + "#0",
                    f[0] + "#" + f[2] + "#0#0", f[0] + "#" + f[2] + "#0"};
            player.inventory[section][slot] = items[section];
            player.money -= Integer.parseInt(f[3]);
            send(kw(15) + "/" + kw(12));
        }

        void sell() {
            Player p = player;
            if (count(p.keepnet) == 0) {
                send(kw(17) + "/" + kw(3));
                return;
            }
            StringBuilder s = new StringBuilder(kw(17) + "/" + count(p.keepnet));
            int total = 0;
            int bonus = 0;
            for (int i = 0; i < p.keepnet.length; i++) {
                if (p.keepnet[i] == null) continue;
                int g = grams(p.keepnet[i]);
                total += g;
                if (g >= 1000) {
                    s.append("/").append(p.keepnet[i]).append("=").append(g / 20);
                    bonus += g / 20;
                }
                p.keepnet[i] = null;
            }
            s.append("/").append(total).append("=").append(total / 10);
            p.money += bonus + total / 10;
            p.experience += total / 100;
            send(s.toString());
        }

        void exbuy(String id, boolean game) {
            String[] f = null;
            for (String o : EXCLUSIVE) if (o.startsWith(id + ".")) f = o.split("\\.");
            Player p = player;
            int price = f == null ? 0 : Integer.parseInt(f[game ? 3 : 2]);
            int slot = free(p.bag);
            String text;
            if (f == null || slot < 0) {
                text = "Покупка не возможна";
            } else if (price == 0) {
                text = "Не продается за игровые";
            } else if ((game ? p.money : p.coins) < price) {
                text = game ? "Не хватает денег" : "Не хватает реалов";
            } else {
                if (game) {
                    p.money -= price;
                    send(kw(26) + "/" + p.money);
                } else {
                    p.coins -= price;
                }
                p.bag[slot] = f[1];
                text = "Куплено: " + f[1];
            }
            send(kw(27) + "/" + text);
        }

        boolean hasPass(String location) {
            for (String pass : player.passes) if (pass != null && pass.startsWith(location + ".")) return true;
            return false;
        }
    }
}
