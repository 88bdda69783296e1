"""Weather of the stand-in server (stubs/server): made up, but smooth and repeatable.

Every value comes from the place, the date and the hour (a seeded hash per day and region), so the
same request gets the same answer and neighbouring places and hours agree. Sun and moon times are
computed with the usual astronomical approximations. Times are the machine's local time.
"""
import hashlib
from datetime import date, datetime, timedelta, timezone
from math import sin, cos, asin, acos, radians, degrees, pi, floor

SKY_CODES = [101, 102, 103, 104, 107, 108, 110, 114, 120]  # clear .. storms; night codes add 100
SKY_NAMES = ["SUNNY", "HIGH_CLOUDS", "PARTLY_CLOUDY", "OVERCAST", "CLOUDY", "WEAK_SHOWERS", "SHOWERS",
             "RAIN", "STORMS"]
SKY_LIMITS = [0.15, 0.30, 0.45, 0.58, 0.66, 0.74, 0.82, 0.92]


def rnd(*key):
    """A repeatable number in [0, 1) for the key."""
    return int.from_bytes(hashlib.md5(repr(key).encode()).digest()[:4], "big") / 2 ** 32


def now():
    return datetime.now().replace(microsecond=0)


def to_local(utc_naive):
    return utc_naive.replace(tzinfo=timezone.utc).astimezone().replace(tzinfo=None)


def to_utc(local_naive):
    return local_naive.astimezone(timezone.utc).replace(tzinfo=None)


def utc_offset():
    o = datetime.now().astimezone().utcoffset()
    m = int(o.total_seconds() // 60)
    return "%s%02d:%02d" % ("-" if m < 0 else "+", abs(m) // 60, abs(m) % 60)


def season(d):
    """-1 in late January .. +1 in late July."""
    return -cos(2 * pi * (d.timetuple().tm_yday - 22) / 365.25)


def _region(lat, lon):
    return round(lat * 2) / 2, round(lon * 2) / 2


def cloud(lat, lon, t):
    """Cloudiness 0..1 (above ~0.66 it rains) at a place and hour."""
    d = t.date()
    c = (0.55 * rnd("day", d) + 0.3 * rnd("reg", d, _region(lat, lon)) + 0.15 * rnd("h", d, t.hour // 4)
         + 0.06 * (lat - 42.6) - 0.04 * (lon + 8.0) - 0.05 * season(d))
    return min(max(c, 0.0), 0.999)


def sky_index(c):
    return sum(c >= x for x in SKY_LIMITS)


def is_night(t):
    return t.hour < 8 or t.hour >= 21


def sky_code(c, night=False):
    return SKY_CODES[sky_index(c)] + (100 if night else 0)


def temp(lat, lon, t):
    d = t.date()
    k = min(max((lon + 8.9) / 1.8, 0.0), 1.0)  # 0 on the west coast, 1 far inland
    s = season(d)
    mean = 13 + 4.5 * s + 1.5 * k * s - 1.2 * k - 0.8 * (lat - 42.6) + 4 * (rnd("t", d) - 0.5)
    amp = (3 + 4 * k) * (1 - 0.5 * cloud(lat, lon, t))
    return round(mean + amp * sin(2 * pi * (t.hour + t.minute / 60 - 9) / 24), 1)


def rain(lat, lon, t):
    """Rain in l/m2 over the hour."""
    return round(max(0.0, cloud(lat, lon, t) - 0.66) * 8, 1)


def rain_chance(lat, lon, t):
    return int(min(max((cloud(lat, lon, t) - 0.35) * 160, 0), 100)) // 5 * 5


def wind(lat, lon, t):
    """(speed km/h, direction degrees it blows from)."""
    d = t.date()
    k = min(max((lon + 8.9) / 1.8, 0.0), 1.0)
    speed = (4 + 30 * rnd("w", d, t.hour // 6) * (1.3 - 0.6 * k)) * (0.8 + 0.4 * cloud(lat, lon, t))
    return round(speed, 1), round((360 * rnd("wd", d) + 40 * (rnd("wd", d, t.hour // 6) - 0.5)) % 360)


def wind_code(speed, direction):
    """299 calm; 301-308 weak, 309-316 moderate, 317-324 strong, 325-332 very strong, each N, NE, E, SE, S, SO, O, NO."""
    if speed < 6:
        return 299
    return 301 + 8 * sum(speed >= x for x in (20, 40, 70)) + int((direction + 22.5) // 45) % 8


def sea_temp(lat, t):
    return round(14.5 + 2.8 * -cos(2 * pi * (t.timetuple().tm_yday - 50) / 365.25) - 0.5 * (lat - 42.6)
                 + 0.6 * rnd("sst", t.date()), 1)


def wave_height(lat, lon, t):
    d = t.date()
    return round(0.5 + 3.5 * rnd("ola", d, t.hour // 6) * (1.2 - 0.4 * season(d)) * (0.7 + 0.3 * (lon < -8.8)), 1)


def uv(lat, lon, d):
    return max(1, round((5.5 + 4 * season(d)) * (1 - 0.6 * cloud(lat, lon, datetime(d.year, d.month, d.day, 13)))))


def julian(t_utc):
    return 2451545.0 + (t_utc - datetime(2000, 1, 1, 12)).total_seconds() / 86400


def from_julian(jd):
    return to_local(datetime(2000, 1, 1, 12) + timedelta(days=jd - 2451545.0))


def sun(lat, lon, d):
    """Local (sunrise, solar noon, sunset) on date d (sunrise equation)."""
    j = d.toordinal() - date(2000, 1, 1).toordinal() - lon / 360
    m = radians((357.5291 + 0.98560028 * j) % 360)
    lam = radians((degrees(m) + 1.9148 * sin(m) + 0.02 * sin(2 * m) + 0.0003 * sin(3 * m) + 282.9372) % 360)
    transit = 2451545.0 + j + 0.0053 * sin(m) - 0.0069 * sin(2 * lam)
    dec = asin(sin(lam) * sin(radians(23.44)))
    w = degrees(acos((sin(radians(-0.833)) - sin(radians(lat)) * sin(dec)) / (cos(radians(lat)) * cos(dec))))
    return from_julian(transit - w / 360), from_julian(transit), from_julian(transit + w / 360)


def moon_phases(start, count):
    """The next `count` principal moon phases after `start` (local): [(local datetime, 0..3)], 0 new,
    1 first quarter, 2 full, 3 last quarter (mean phases with the main periodic terms)."""
    k = floor((julian(to_utc(start)) - 2451550.09766) / 29.530588861 * 4) / 4
    out = []
    while len(out) < count:
        phase = int(round((k % 1) * 4)) % 4
        jd = 2451550.09766 + 29.530588861 * k
        m, mp = radians(2.5534 + 29.1053567 * k), radians(201.5643 + 385.81693528 * k)
        jd += (-0.4072 * sin(mp) + 0.1724 * sin(m)) if phase in (0, 2) else (-0.628 * sin(mp) + 0.1717 * sin(m))
        t = from_julian(jd)
        if t > start:
            out.append((t.replace(second=0, microsecond=0), phase))
        k += 0.25
    return out


def moon_age(d):
    """Days since the last new moon (mean), 0..29.5."""
    return (julian(datetime(d.year, d.month, d.day, 12)) - 2451550.09766) % 29.530588861
